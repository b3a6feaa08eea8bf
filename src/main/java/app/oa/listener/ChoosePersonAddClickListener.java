/*
 * Handles add clicks on the person-or-department screen by opening the copy-to chooser, and only
 * in one screen mode.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.ChoosePersonOrDepartmentAct;

public class ChoosePersonAddClickListener implements View.OnClickListener{

    public final ChoosePersonOrDepartmentAct activity;

    public ChoosePersonAddClickListener(ChoosePersonOrDepartmentAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The string is compared with equals called on the literal, so a null type is treated as
        // not matching and does nothing.
        if ("2".equals(activity.type)) {
            activity.openCheckCc();
        }
    }
}
