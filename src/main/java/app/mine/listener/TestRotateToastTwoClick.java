/*
 * Shows a short "two" toast on each click, so it can be told apart from the "one" listener.
 */
package app.mine.listener;

import android.view.View;
import android.widget.Toast;

import com.jalverix.quarolor.mine.activity.TestRotateActivity;

public class TestRotateToastTwoClick implements View.OnClickListener {

    public final TestRotateActivity activity ;

    public TestRotateToastTwoClick(TestRotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "two", Toast.LENGTH_SHORT).show();
    }
}
