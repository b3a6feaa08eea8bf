/*
 * Handles the server reply to a sex change. On a result of "true" it shows a toast and updates the
 * saved profile. It also updates the logged-in IM user, its cache and the IM sync, then returns to
 * the user-info screen and finishes. On any other result it swaps the two radio buttons back and
 * shows the server message in a dialog when there is one. On both paths the choice is made
 * editable again at the end.
 */
package app.mine.listener;

import android.content.Intent;
import android.text.TextUtils;

import app.net.ApiCallback;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;
import app.contact.db.UserCache;
import app.chat.api.ImActionController;
import app.home.popup.CustomDialog;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.mine.activity.ModifySexAct;
import com.jalverix.quarolor.mine.activity.UserInfoAct;
import com.quarolor.data.entity.UserEntity;

public class ModifySexCallback extends ApiCallback<BaseRespone> {

    public final ModifySexAct activity;

    public ModifySexCallback(ModifySexAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(BaseRespone baseResponse) throws Exception {
        // TextUtils.equals is null-safe, so a reply with no result takes the failure branch
        // instead of throwing.
        if (TextUtils.equals(baseResponse.getResult(), "true")) {
            AppUtils.showInfoToast(ModifySexAct.getActivityContext(activity), "");
            LoginPrefs.updateUserProfile(activity, null, null, activity.selectNan.isChecked() ? "" : "", null, null, null);
            UserEntity userEntity = IMLoginManager.instance().getLoginInfo();
            // A checked selectNan is stored as "0" and anything else as "1". The local user entity
            // and cache therefore match the button state at the moment the reply arrives.
            userEntity.setSex(activity.selectNan.isChecked()?"0":"1");
            UserCache.getInstance().updateUser(userEntity);
            ImActionController.getInstance().syncUserInfo(userEntity);
            Intent intent = new Intent(ModifySexAct.getActivityContext(activity), UserInfoAct.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing UserInfoAct in the
            // task instead of stacking a second copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ModifySexAct.getActivityContext(activity).startActivity(intent);
            activity.finish();
        } else {
            ModifySexAct.setSexEditable(activity, false);
            // On failure the checked button is swapped, which restores the choice that was in
            // place before the rejected change.
            if (activity.selectNan.isChecked()) {
                activity.selectNv.setChecked(true);
                activity.selectNan.setChecked(false);
            } else {
                activity.selectNan.setChecked(true);
                activity.selectNv.setChecked(false);
            }
            // isEmpty covers both null and empty text, so no dialog appears without a message.
            if (!TextUtils.isEmpty(baseResponse.getMessage())) {
                CustomDialog.Builder builder = new CustomDialog.Builder(ModifySexAct.getActivityContext(activity));
                builder.setMessage(baseResponse.getMessage());
                builder.setPositiveButton("", null);
                builder.createSimple().show();
            }
        }
        // This runs on both paths, so editing is re-enabled after success as well as after a
        // failure.
        ModifySexAct.setSexEditable(activity, true);
    }
}
