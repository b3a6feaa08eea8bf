package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.WorkEditAct;

/**
 * Second title button of the sell-card editor (shown for collection orders, enabled while the
 * customer has not refused): opens the risk rating for a refused installation. Deleting the order
 * there closes the editor through CRM_SK_REFUSE_INSTALL.
 */
public class WorkEditSubmitListener implements View.OnClickListener {
    public final WorkEditAct activity;

    public WorkEditSubmitListener(WorkEditAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.skFragment != null) {
            activity.skFragment.openRiskRating(true);
        }
    }
}
