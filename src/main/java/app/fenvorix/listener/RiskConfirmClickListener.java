/*
 * Confirm button handler for the risk-rating page: it returns both the current grade and the
 * user's selected grade to the calling activity as result extras, then closes the page.
 */
package app.fenvorix.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCRiskRatingAct;

/**
 * 确认修改风险评级的点击事件
 */

public class RiskConfirmClickListener implements View.OnClickListener {
    public final DCRiskRatingAct activity;

    public RiskConfirmClickListener(DCRiskRatingAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When checkInput returns true, the click stops here and nothing is returned to the
        // caller.
        boolean checkSuccess = DCRiskRatingAct.checkInput(activity);
        if (checkSuccess) {
            return;
        }
        if (DCRiskRatingAct.getSelectedGrade(activity) != null) {
            // The reason text is copied into the selected grade before it goes into the Intent, so
            // the extra carries it; if the original grade was chosen, the item click listener has
            // already cleared this text to empty.
            DCRiskRatingAct.getSelectedGrade(activity).setDes(DCRiskRatingAct.getReasonEdit(activity).getText().toString());
        }
        //将修改后返回的评级信息置入Intent
        Intent intent = new Intent();
        intent.putExtra("systemGrade", DCRiskRatingAct.getCurrentGrade(activity));
        intent.putExtra("mySystemGrade", DCRiskRatingAct.getSelectedGrade(activity));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
