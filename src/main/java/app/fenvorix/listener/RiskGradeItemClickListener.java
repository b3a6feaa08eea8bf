/*
 * Row click handler for the risk-grade list that stores the tapped grade as the selection and
 * redraws the list so RiskGradeAdapter moves the marker.
 */
package app.fenvorix.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCRiskRatingAct;

import app.util2.AppUtils;

/**
 * 风险评级列表的点击事件
 */

public class RiskGradeItemClickListener implements AdapterView.OnItemClickListener {
    public final DCRiskRatingAct activity;

    public RiskGradeItemClickListener(DCRiskRatingAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.hideKeyboard(activity);
        // The position indexes the activity's grade list, which has to be the same list that backs
        // the adapter.
        DCRiskRatingAct.setSelectedGrade(activity, DCRiskRatingAct.getGradeList(activity).get(position));
        //选择原评级时，隐藏原因编辑框
        boolean isSameGrade = DCRiskRatingAct.isSameAsCurrentGrade(activity, DCRiskRatingAct.getSelectedGrade(activity));
        // Choosing the grade already on record needs no reason, so the reason box is hidden and
        // emptied; that empty text is what the confirm listener later stores.
        DCRiskRatingAct.getReasonLayout(activity).setVisibility(isSameGrade ? View.GONE : View.VISIBLE);
        if (isSameGrade) {
            DCRiskRatingAct.getReasonEdit(activity).setText("");
        }
        DCRiskRatingAct.getGradeAdapter(activity).notifyDataSetChanged();
    }
}
