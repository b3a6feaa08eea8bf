/*
 * Handles the outcome map of a login. Only a Boolean TRUE under "result" opens AccountActivity on
 * a page path appended to ServerUrls.accountUrl. Any other outcome shows a dialog with the map's
 * message or a default tip.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;

import app.crm.service.ServerUrls;
import app.download.FinishCallback;
import app.home.popup.CustomDialog;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.AccountActivity;
import com.jalverix.quarolor.h5.TWebSite;

import java.util.Map;
import app.util2.AppUtils;

/***
 * 登录事件处理
 */
public final class LoginResultListener implements FinishCallback<Map> {
    public final Context context;

    public LoginResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void finish(Map result) {
        // Boolean.TRUE.equals counts a missing key or the string "true" as failure.
        boolean success = Boolean.TRUE.equals(result.get("result"));
        if (success) {
            this.context.startActivity(AccountActivity.createIntent(this.context, new TWebSite("", String.format("%sdzapp/index.html?page=ydz", ServerUrls.accountUrl))));
        } else {
            String tips = result.get("message") == null ? null : result.get("message").toString();
            // A null or empty message falls back to the fixed default tip.
            if (AppUtils.isEmpty(tips)) {
                tips = "您没有权限登录云代账";
            }

            CustomDialog.Builder builder = new CustomDialog.Builder(this.context);
            builder.setMessage(tips);
            builder.setPositiveButton(R.string.tip_true, null);
            builder.setCancelable(false);
            Dialog dialog = builder.createSimple();
            // Taps outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}
