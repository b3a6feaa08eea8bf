/*
 * On click, this calls LinkedProcessActivity.triggerFilterPopup for the held activity. No list
 * refresh happens in this listener itself.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;

public class LinkedProcessRefreshClick implements View.OnClickListener {
    public final LinkedProcessActivity activity;

    public LinkedProcessRefreshClick(LinkedProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LinkedProcessActivity.triggerFilterPopup(activity);
    }
}
