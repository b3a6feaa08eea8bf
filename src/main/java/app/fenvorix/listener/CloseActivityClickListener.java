/*
 * Dialog button handler that finishes the risk-rating activity whichever dialog or button index
 * triggered it, since both click arguments are ignored.
 */
package app.fenvorix.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCRiskRatingAct;

/**
 * 风险评级页面中关闭页面的按钮点击事件
 */

public class CloseActivityClickListener implements DialogInterface.OnClickListener {
    public final DCRiskRatingAct activity;

    public CloseActivityClickListener(DCRiskRatingAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.finish();
    }
}
