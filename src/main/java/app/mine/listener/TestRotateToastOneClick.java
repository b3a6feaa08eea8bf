/*
 * Shows a short "one" toast for each click, using the test activity as the toast context.
 */
package app.mine.listener;

import android.view.View;
import android.widget.Toast;

import com.jalverix.quarolor.mine.activity.TestRotateActivity;

public class TestRotateToastOneClick implements View.OnClickListener {

    public final TestRotateActivity activity ;

    public TestRotateToastOneClick(TestRotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Toast.makeText(activity, "one", Toast.LENGTH_SHORT).show();
    }
}
