/*
 * Returns the activity's selected task check to the caller under the "checkBean" extra with
 * RESULT_OK, then closes the screen.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.CheckListActivity;

public class CheckListConfirmListener implements View.OnClickListener {

    public final CheckListActivity activity;

    public CheckListConfirmListener(CheckListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("checkBean", CheckListActivity.getTaskCheck(this.activity));
        // setResult has to run before finish, or the caller would not receive the intent.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

}
