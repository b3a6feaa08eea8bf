/*
 * Closes the ranking list screen when the back control is clicked, setting no result for the
 * caller.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmRankingListAct;

public class CrmRankingBackListener implements View.OnClickListener {

    public final CrmRankingListAct activity;

    public CrmRankingBackListener(CrmRankingListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
