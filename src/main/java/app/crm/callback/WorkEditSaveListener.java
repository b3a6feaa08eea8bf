package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.WorkEditAct;

/**
 * Right title button of the work-order editor: validates and saves or submits the form of the
 * current work-order type.
 */
public class WorkEditSaveListener implements View.OnClickListener {
    public final WorkEditAct activity;

    public WorkEditSaveListener(WorkEditAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dispatchOperation(activity.dispatchType, activity.opState);
    }
}
