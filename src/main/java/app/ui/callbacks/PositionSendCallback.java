/*
 * On a successful upload, builds the position message and returns it to the caller of
 * SendPositionMapActivity. The reply string becomes the content's URL. Zoom and the login user's
 * main name are added, the content is turned into Gson JSON, and it is put in the
 * "position_message" extra.
 */
package app.ui.callbacks;

import android.content.Intent;

import com.jalverix.quarolor.im.imservice.entity.TPositionContent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.activity.SendPositionMapActivity;
import com.google.gson.Gson;

import app.net.ApiCallback;

public class PositionSendCallback extends ApiCallback<String> {
    public final SendPositionMapActivity activity;

    public PositionSendCallback(SendPositionMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String data) {
        // The progress dialog is closed first, so it is gone before the activity finishes.
        SendPositionMapActivity.getProgressDialog(activity).dismiss();
        TPositionContent content = SendPositionMapActivity.getLocationInfoFragment(activity).getPositionContent();
        content.setZoom(String.valueOf(SendPositionMapActivity.getZoomLevel(activity)));
        // The server reply is used unchanged as the position URL.
        content.setUrl(data);
        content.setName(IMLoginManager.instance().getLoginInfo().getMainName());
        String json = new Gson().toJson(content);
        Intent intent = new Intent();
        intent.putExtra("position_message", json);
        // -1 is RESULT_OK, so the caller reads the extra only on this path.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
