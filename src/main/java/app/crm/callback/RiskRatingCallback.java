package app.crm.callback;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmRiskRatingAct;
import com.jalverix.quarolor.crm.bean.TSystemGrade;

import app.net.ApiCallback;

import org.json.JSONObject;

public class RiskRatingCallback extends ApiCallback<JSONObject> {
    public final CrmRiskRatingAct activity;

    public RiskRatingCallback(CrmRiskRatingAct act) {
        activity = act;
    }

    /**
     * Applies the loaded risk rating. It wraps the JSON reply in a TSystemGrade stored on the
     * activity and restores an existing subjective grade's description into the reason field. It
     * then shows the grade detail and redraws the grade list.
     */
    @Override
    public void success(JSONObject result) throws Exception {
        CrmRiskRatingAct.setRiskGrade(activity, new TSystemGrade(result));
        if (CrmRiskRatingAct.getSubjectiveGrade(activity) != null) {
            // The reason field shows only when isSameGrade reports a difference and the subjective
            // grade has a description. Example: a differing grade with an empty description stays
            // hidden.
            CrmRiskRatingAct.getReasonLayout(activity).setVisibility(activity.isSameGrade(CrmRiskRatingAct.getSubjectiveGrade(activity)) || TextUtils.isEmpty(CrmRiskRatingAct.getSubjectiveGrade(activity).getDes()) ? View.GONE : View.VISIBLE);
            CrmRiskRatingAct.getReasonEdit(activity).setText(CrmRiskRatingAct.getSubjectiveGrade(activity).getDes());
            // Placing the cursor after the restored text lets the user keep typing where it ends.
            CrmRiskRatingAct.getReasonEdit(activity).setSelection(CrmRiskRatingAct.getReasonEdit(activity).getText().length());
        }
        activity.showGradeDetail(CrmRiskRatingAct.getRiskGrade(activity));
        CrmRiskRatingAct.getGradeAdapter(activity).notifyDataSetChanged();
    }
}
