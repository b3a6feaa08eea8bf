/*
 * After a successful password change, shows a toast and logs the user out to the login screen.
 * Otherwise the server message appears in the activity's error dialog.
 */
package app.mine.listener;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.mine.activity.ModifyPasswordAct;

import app.net.ApiCallback;
import app.auth.user.LoginFlow;
import app.util2.AppUtils;

public class ModifyPasswordResponseCallback extends ApiCallback<BaseRespone> {
    public final ModifyPasswordAct activity;

    public ModifyPasswordResponseCallback(ModifyPasswordAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(BaseRespone result) throws Exception {
        // The result is compared as the string "true", which is safe on a null result; null or any
        // other value takes the error branch.
        if ("true".equals(result.getResult())) {
            AppUtils.showInfoToast(ModifyPasswordAct.getActivityContext(activity), "修改成功,请重新登录");
            LoginFlow.logoutAndOpenLogin(ModifyPasswordAct.getActivityContext(activity), true);
        } else {
            ModifyPasswordAct.callShowErrorDialog(activity, result.getMessage());
        }
    }
}
