package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.WorkEditAct;

/**
 * Back arrow of the work-order editor: leaves like the back key.
 */
public class WorkEditCloseListener implements View.OnClickListener {
    public final WorkEditAct activity;

    public WorkEditCloseListener(WorkEditAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
