/*
 * Handles the response for the more-company screen. When "result" is the string "true", it opens
 * MemberCreationAct with 1. Otherwise it shows "message": as a non-cancelable dialog with a single
 * acknowledge button when "code" is 900, or as a plain prompt for any other or missing code.
 */
package app.mine.listener;

import android.app.Dialog;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.login.activity.MemberCreationAct;
import com.jalverix.quarolor.mine.activity.MoreCompanyAct;

import app.home.popup.CustomDialog;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MoreCompanyLoadCallback extends ApiCallback<ResponseBody> {
    public final MoreCompanyAct activity;

    public MoreCompanyLoadCallback(MoreCompanyAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject jsonObject = new JSONObject(body.string());
        // getString throws when "result" is missing, and the same holds for "message" on the
        // failure path.
        String result = jsonObject.getString("result");
        if (result.equals("true")) {
            activity.startActivity(MemberCreationAct.createIntent(MoreCompanyAct.getContext(activity), 1));
        } else {
            String message = jsonObject.getString("message");
            // optInt falls back to 0, so a reply without "code" takes the plain prompt branch.
            if (900 == jsonObject.optInt("code", 0)) {
                CustomDialog.Builder builder = new CustomDialog.Builder(MoreCompanyAct.getContext(activity));
                builder.setMessage(message);
                // The button's DismissDialogListener is the only handler given here that closes
                // the dialog.
                builder.setPositiveButton(R.string.tips_know, new DismissDialogListener(this));
                builder.setCancelable(false);
                Dialog dialog = builder.createSimple();
                // Touching outside does not close the dialog, and together with
                // setCancelable(false) on the builder this leaves the button to close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                BaseActivity.show(MoreCompanyAct.getContext(activity), message);
            }
        }
    }
}
