/*
 * Handles the scan-login confirmation reply: a "true" result closes the activity, while error code
 * "3" turns the screen into a retry state showing the server message in red.
 */
package app.login.listener;

import android.graphics.Color;
import android.view.View;

import com.jalverix.quarolor.bean.ScanLoginResult;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.login.activity.ScanLoginSucActivity;

import app.download.FinishCallback;

public class ScanLoginResultListener implements FinishCallback<BaseRespone<ScanLoginResult>> {
    public final ScanLoginSucActivity activity;

    public ScanLoginResultListener(ScanLoginSucActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finish(BaseRespone<ScanLoginResult> baseRespone) {
        if ("true".equals(baseRespone.getResult())) {
            activity.finish();
        } else if ("3".equals(baseRespone.getErrorcode())) {
            ScanLoginSucActivity.getDescriptionView(activity).setVisibility(View.VISIBLE);
            ScanLoginSucActivity.getDescriptionView(activity).setText(baseRespone.getMessage());
            ScanLoginSucActivity.getDescriptionView(activity).setTextColor(Color.parseColor("#F23030"));
            // Confirm and cancel are hidden and retry shown, so the user can only start over.
            ScanLoginSucActivity.getConfirmView(activity).setVisibility(View.GONE);
            ScanLoginSucActivity.getCancelView(activity).setVisibility(View.GONE);
            ScanLoginSucActivity.getRetryView(activity).setVisibility(View.VISIBLE);
        }
    }
}
