/*
 * Handles the reply to binding a new phone number. When result is "true" it shows the success page
 * and a toast and saves the number in the stored profile. It also writes the number to the IM
 * login user, updates the user cache and syncs that user. Any other result shows the server's
 * message in a dialog.
 */
package app.mine.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.mine.activity.ModifyTelActV2;
import com.quarolor.data.entity.UserEntity;

import app.net.ApiCallback;
import app.util2.AppUtils;
import app.prefs.LoginPrefs;
import app.contact.db.UserCache;
import app.chat.api.ImActionController;
import app.home.popup.CustomDialog;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ModifyTelNewNumberCallback extends ApiCallback<ResponseBody> {
    public final ModifyTelActV2 activity;
    public final String tel;

    public ModifyTelNewNumberCallback(ModifyTelActV2 modifyTelActV2, String tel) {
        this.activity = modifyTelActV2;
        this.tel = tel;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        // optString does not throw on a missing key, so a reply without result goes to the failure
        // branch instead of raising an exception.
        if (jsonObject.optString("result").equals("true")) {
            ModifyTelActV2.callShowSuccessPage(activity, tel);
            AppUtils.showInfoToast(activity.mContext, "");
            // Only the phone slot is given a value here; the other profile slots are passed as
            // null.
            LoginPrefs.updateUserProfile(activity.mContext, tel, null, null, null, null, null);
            // getLoginInfo must return a user here, otherwise setUserTel throws after the profile
            // has already been saved.
            UserEntity userEntity = IMLoginManager.instance().getLoginInfo();
            userEntity.setUserTel(tel);
            UserCache.getInstance().updateUser(userEntity);
            ImActionController.getInstance().syncUserInfo(userEntity);
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity.mContext);
            builder.setMessage(jsonObject.optString("message"));
            builder.setPositiveButton("", null);
            builder.createSimple().show();
        }
    }
}
