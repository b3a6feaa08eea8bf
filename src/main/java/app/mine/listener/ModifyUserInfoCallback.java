/*
 * Finishes a user-info edit after the server replies.
 */
package app.mine.listener;

import android.app.Activity;
import android.content.Intent;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.mine.activity.ModifyUserInfoActivity;

import app.net.ApiCallback;
import app.util2.AppUtils;

public class ModifyUserInfoCallback extends ApiCallback<BaseRespone> {
    public final ModifyUserInfoActivity activity;
    /**
     * The edited value, returned to the caller under the "result" extra on success.
     */
    public final String result;

    public ModifyUserInfoCallback(ModifyUserInfoActivity activity, String result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void success(BaseRespone t) throws Exception {
        String msg = t.getResult();
        // Success is the literal string "true". The value is then handed back with RESULT_OK and
        // the screen closes; any other reply shows the server message and keeps the screen open.
        if ("true".equals(msg)) {
            AppUtils.showInfoToast(this.activity, "修改成功");
            Intent i = new Intent();
            i.putExtra("result", result);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        } else {
            AppUtils.showInfoToast(this.activity, t.getMessage());
        }
    }
}
