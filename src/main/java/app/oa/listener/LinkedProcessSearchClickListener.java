/*
 * Click handler that calls LinkedProcessSearchAct.triggerBack for the held activity, so the
 * activity decides how to go back.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedProcessSearchAct;

public class LinkedProcessSearchClickListener implements View.OnClickListener {
    public final LinkedProcessSearchAct activity;

    public LinkedProcessSearchClickListener(LinkedProcessSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LinkedProcessSearchAct.triggerBack(activity);
    }
}
