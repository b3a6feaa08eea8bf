/*
 * Applies the outcome of a roaming-settings request. On success, RoamManager's config is updated
 * with the requested value and the returned data. Both branches then set the checkbox from
 * RoamManager, so it always shows the stored state.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.PrivacySafeActivity;

import app.chat.export.RoamManager;
import app.net.ValueCallback2;

import org.json.JSONObject;

import ui.ToastHelper;

public class PrivacySafeSettingsCallback extends ValueCallback2<JSONObject> {
    public final PrivacySafeActivity activity;
    public final String value;

    public PrivacySafeSettingsCallback(PrivacySafeActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onValue(JSONObject result) {
        // A null result counts as failure: it shows a network-error toast, and the checkbox
        // reverts to the stored setting.
        if (result != null && result.optBoolean("result")) {
            RoamManager.updateRoamConfig(activity.mContext, value, result.optJSONObject("data"));
            PrivacySafeActivity.getMsgRoamCheckBox(activity).setChecked(RoamManager.isRoamMsgEnabled());
        } else {
            ToastHelper.showCustomToast(activity.mContext, "网络异常", 1);
            PrivacySafeActivity.getMsgRoamCheckBox(activity).setChecked(RoamManager.isRoamMsgEnabled());
        }
    }

}
