/*
 * Takes the result map of an access query and either opens the agency-invoicing web page or
 * explains the refusal in a dialog. Only a Boolean.TRUE under "result" opens AccountActivity on
 * accountUrl with page=dk. Anything else takes the dialog branch, including a missing key or the
 * string "true".
 */
package app.util;

import android.app.Dialog;
import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.AccountActivity;
import com.jalverix.quarolor.h5.TWebSite;

import app.crm.service.ServerUrls;
import app.download.FinishCallback;
import app.home.popup.CustomDialog;

import java.util.Map;
import app.util2.AppUtils;

public final class AccountCallback implements FinishCallback<Map> {

    public final Context context;

    public AccountCallback(Context context) {
        this.context = context;
    }

    @Override
    public void finish(Map t) {
        if (Boolean.TRUE.equals(t.get("result"))) {
            context.startActivity(AccountActivity.createIntent(context, new TWebSite("事务所代开", String.format("%sdzapp/index.html?page=dk", ServerUrls.accountUrl))));
        } else {
            // A missing, null or empty message falls back to the fixed permission text.
            Object message = t.get("message");
            String s = message == null ? null : message.toString();
            if (s == null || AppUtils.isEmpty(s)) {
                s = "您没有权限登录事务所代开";
            }
            // The dialog has one positive button with no listener and ignores back presses and
            // outside taps, so the user must press that button to close it.
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setMessage(s);
            builder.setPositiveButton(R.string.tip_true, null);
            builder.setCancelable(false);
            Dialog dialog = builder.createSimple();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}
