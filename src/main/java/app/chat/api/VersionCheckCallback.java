/*
 * Loads feature switches from the full reply body, then compares the server privacy version with
 * the locally stored one. It always ends by calling owner.loadImageFile(context, false).
 */
package app.chat.api;

import android.app.Activity;
import android.content.Context;

import app.home.popup.PrivacyUpdateDialog;
import app.net.ApiCallback;
import app.prefs.LoginPrefs;
import app.core.common.config.FeatureSwitch;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class VersionCheckCallback extends ApiCallback<ResponseBody> {

    public final ImActionController owner;

    /**
     * Must be an Activity whenever the privacy dialog is shown, because of the cast below.
     */
    public final Context context;

    public VersionCheckCallback(ImActionController owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String json = new String(responseBody.bytes());
        try {
            // A parse error is swallowed, so the version check still runs with whatever
            // FeatureSwitch.privacyVersion already held.
            FeatureSwitch.loadFromJson(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int localVersion = LoginPrefs.getPrivacyVersion(context);
        int cloudVersion = FeatureSwitch.privacyVersion;
        // Example: cloud 5 with local 3 shows the dialog, cloud 5 with local 0 just stores 5, and
        // a cloud value of 0 or one not above local does nothing.
        if (cloudVersion > 0 && cloudVersion > localVersion) {
            // a first install only stores the version, later updates ask the user
            if (localVersion != 0) {
                PrivacyUpdateDialog updateDialog = new PrivacyUpdateDialog((Activity) context,
                        cloudVersion);
                // This branch does not store the new version itself.
                updateDialog.show();
            } else {
                LoginPrefs.setPrivacyVersion(context, cloudVersion);
            }
        }
        owner.loadImageFile(context, false);
    }
}
