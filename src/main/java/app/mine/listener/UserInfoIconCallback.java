/*
 * Handles the reply to an avatar upload. On success it stores the new image path, saves it in the
 * login preferences, reloads the header image and updates the avatar in the chat login user, the
 * user cache and the chat sync.
 */
package app.mine.listener;

import android.text.TextUtils;

import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.mine.activity.UserInfoAct;
import com.jalverix.quarolor.mine.model.UpIconResponse;
import com.quarolor.data.entity.UserEntity;

import app.chat.api.ImActionController;
import app.chat.export.ImageLoader;
import app.contact.db.UserCache;
import app.net.ApiCallback;
import app.home.popup.CustomDialog;
import app.util2.AppUtils;
import app.prefs.LoginPrefs;

public class UserInfoIconCallback extends ApiCallback<UpIconResponse> {
    public final UserInfoAct activity;

    public UserInfoIconCallback(UserInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(UpIconResponse response) throws Exception {
        // The progress dialog is dismissed first, so it closes on both success and error replies.
        UserInfoAct.getProgressDialog(activity).dismiss();
        // Putting the literal first keeps a null result from throwing and treats it as not
        // successful.
        if ("true".equals(response.getResult())) {
            AppUtils.showInfoToast(this.activity.context, "修改成功");
            UserInfoAct.setPhotoUrl(this.activity, response.getImagePath());
            // Only the photo URL argument is non-null in this profile update.
            LoginPrefs.updateUserProfile(this.activity, null, null, null, null, UserInfoAct.getPhotoUrl(this.activity), null);
            // 加载用户头像
            ImageLoader.loadImage(UserInfoAct.getHeadView(this.activity), UserInfoAct.getPhotoUrl(this.activity));
            // The same entity returned by the IM login manager is changed, cached and synced, so
            // all three see the new avatar.
            UserEntity userEntity = IMLoginManager.instance().getLoginInfo();
            userEntity.setAvatar(UserInfoAct.getPhotoUrl(activity));
            UserCache.getInstance().updateUser(userEntity);
            ImActionController.getInstance().syncUserInfo(userEntity);

        }else if (!TextUtils.isEmpty(response.getMessage())) {
            // A failed upload with a message shows a simple dialog with a confirm button and no
            // click action; a failed upload with no message shows nothing.
            CustomDialog.Builder builder = new CustomDialog.Builder(this.activity.context);
            builder.setMessage(response.getMessage());
            builder.setPositiveButton("确定", null);
            builder.createSimple().show();
        }
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        // The progress dialog is also dismissed on a failed request, after the base failure
        // handling runs.
        UserInfoAct.getProgressDialog(activity).dismiss();
    }
}
