/*
 * Handles a tap on a grade in the risk rating list. It hides the keyboard and stores the tapped
 * grade as the subjective grade. The reason field is shown only when isSameGrade says that grade
 * differs, and any typed reason is cleared when it does not differ. Finally the grade list redraws
 * so it reflects the new choice.
 */
package app.crm.callback;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.crm.activity.CrmRiskRatingAct;

import app.util2.AppUtils;

public class RiskGradeItemClickListener implements AdapterView.OnItemClickListener {
    public final CrmRiskRatingAct activity;

    public RiskGradeItemClickListener(CrmRiskRatingAct act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.hideKeyboard(activity);
        // position indexes the activity's grade data directly, so the list must show those items
        // in the same order.
        CrmRiskRatingAct.setSubjectiveGrade(activity, CrmRiskRatingAct.getGradeData(activity).get(position));
        boolean same = activity.isSameGrade(CrmRiskRatingAct.getSubjectiveGrade(activity));
        CrmRiskRatingAct.getReasonLayout(activity).setVisibility(same ? View.GONE : View.VISIBLE);
        if (same) {
            CrmRiskRatingAct.getReasonEdit(activity).setText("");
        }
        CrmRiskRatingAct.getGradeAdapter(activity).notifyDataSetChanged();
    }
}
