/*
 * Handles the server reply after the roaming setting is sent. A non-null reply whose "result" is
 * true has its "data" object applied to the roam config for the listener's activity and session.
 * Any other reply shows a network error message.
 */
package app.chat.export;

import org.json.JSONObject;

import app.net.ValueCallback2;
import app.util.DialogHelper;

public class RoamDataCallback extends ValueCallback2<org.json.JSONObject> {

    public final RoamDialogListener dialogListener;

    public RoamDataCallback( RoamDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onValue(JSONObject value) {
        if (null != value && value.optBoolean("result")) {
            RoamManager.updateRoamConfig(dialogListener.activity,
                    dialogListener.sessionId,
                    value.optJSONObject("data"));
        } else {
            DialogHelper.showMessage(dialogListener.activity, "网络异常",
                    1);
        }
    }
}
