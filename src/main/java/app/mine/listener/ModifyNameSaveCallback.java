package app.mine.listener;

import android.app.Activity;
import android.content.Intent;

import com.jalverix.quarolor.mine.activity.ModifyNameAct;

import app.net.ApiCallback;
import app.prefs.LoginPrefs;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Answer of saving the name: on success the stored profile takes the new name and the screen
 * returns it to the caller (extra "name"); otherwise the server's message is shown in a dialog.
 */
public class ModifyNameSaveCallback extends ApiCallback<ResponseBody> {
    public final ModifyNameAct activity;
    public final String userName;

    public ModifyNameSaveCallback(ModifyNameAct activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            LoginPrefs.updateUserProfile(ModifyNameAct.getHostContext(activity), null, null, null, userName, null, null);
            Intent data = new Intent();
            data.putExtra("name", userName);
            ModifyNameAct.getHostActivity(activity).setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            ModifyNameAct.invokeShowMessageDialog(activity, json.optString("message"));
        }
    }
}
