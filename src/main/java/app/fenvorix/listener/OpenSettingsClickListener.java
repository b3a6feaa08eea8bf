/*
 * Dialog button handler that opens the device's main Settings screen and then finishes the
 * risk-rating activity, so that coming back from Settings does not return to that page.
 */
package app.fenvorix.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCRiskRatingAct;

/**
 * 弹窗中跳转系统设置的按钮点击
 */

public class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final DCRiskRatingAct activity;

    public OpenSettingsClickListener(DCRiskRatingAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //跳转到手机原生设置页面
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
        activity.finish();
    }
}
