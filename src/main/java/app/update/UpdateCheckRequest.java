package app.update;

import android.content.Context;

import app.download.task.CallbackRequest;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

/**
 * The version check made at start: reads the latest version's number, notes, download address and
 * update type (0 optional, 1 forced) and shows the update dialog when that version is newer.
 */
public class UpdateCheckRequest extends CallbackRequest {
    public final AppUpdater updater;
    public final Context context;

    public UpdateCheckRequest(AppUpdater updater, String url, Map<String, String> params, Context context) throws IOException {
        super(url, params);
        this.updater = updater;
        this.context = context;
    }

    @Override
    public void handleSuccess(String result) throws Exception {
        if (readVersion(updater, result) && updater.isUpdateAvailable()) {
            updater.showUpdateDialog(context, false);
        }
    }

    @Override
    public void handleError(Exception error) throws Exception {
        logger.error("version check failed: %s", error);
    }

    /**
     * Stores the answer's fields on the updater; false when the answer carries no version.
     */
    public static boolean readVersion(AppUpdater updater, String result) throws Exception {
        JSONObject json = new JSONObject(result);
        JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
        String version = data.optString("version");
        if (version.isEmpty()) {
            return false;
        }
        AppUpdater.setLatestVersion(updater, version);
        AppUpdater.setUpdateContent(updater, data.optString("content"));
        AppUpdater.setDownloadBase(updater, data.optString("url"));
        AppUpdater.setUpdateType(updater, data.optInt("type", 0));
        return true;
    }
}
