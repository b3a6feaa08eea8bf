package app.mine.listener;

import android.app.Activity;
import android.content.Intent;

import com.jalverix.quarolor.mine.activity.ModifyNameAct;

import app.net.ApiCallback;
import app.prefs.LoginPrefs;

import com.jalverix.quarolor.http.entity.BaseRespone;

/**
 * Answer of saving the name: on success the stored profile takes the new name and the screen
 * returns it to the caller (extra "name"); otherwise the server's message is shown in a dialog.
 */
public class ModifyNameSaveCallback extends ApiCallback<BaseRespone> {
    public final ModifyNameAct activity;
    public final String userName;

    public ModifyNameSaveCallback(ModifyNameAct activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void success(BaseRespone response) throws Exception {
        if ("true".equals(response.getResult())) {
            LoginPrefs.updateUserProfile(ModifyNameAct.getHostContext(activity), null, null, null, userName, null, null);
            Intent data = new Intent();
            data.putExtra("name", userName);
            ModifyNameAct.getHostActivity(activity).setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            ModifyNameAct.invokeShowMessageDialog(activity, response.getMessage());
        }
    }
}
