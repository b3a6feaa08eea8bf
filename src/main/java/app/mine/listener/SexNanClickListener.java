/*
 * Click handler that checks the selectNan box. This fires the box's check-change listener only if
 * the box was not already checked.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.ModifySexAct;

public class SexNanClickListener implements View.OnClickListener {

    public final ModifySexAct activity;

    public SexNanClickListener(ModifySexAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectNan.setChecked(true);
    }
}
