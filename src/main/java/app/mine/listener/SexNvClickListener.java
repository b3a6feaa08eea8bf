/*
 * Click handler that checks the selectNv box. This fires the box's check-change listener only if
 * the box was not already checked.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.ModifySexAct;

public class SexNvClickListener implements View.OnClickListener {

    public final ModifySexAct activity;

    public SexNvClickListener(ModifySexAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectNv.setChecked(true);
    }
}
