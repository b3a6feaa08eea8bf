/*
 * Click handler that logs the complaint activity's current state at debug level and then closes
 * the activity; it submits nothing itself.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

public class ComplainDoneClickListener implements View.OnClickListener {
    public final ComplainActivity activity;

    public ComplainDoneClickListener(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ComplainActivity.logger.debug("on done click:" + activity.state);
        activity.finish();
    }
}
