package app.update;

import android.content.Context;

import app.download.task.CallbackRequest;

import java.io.IOException;
import java.util.Map;

/**
 * The version check the user asks for (about screen): shows the update dialog when a newer version
 * exists, otherwise (when asked to) says the app is up to date.
 */
public class UpdateInfoRequest extends CallbackRequest {
    public final AppUpdater updater;
    public final Context context;
    public final boolean tellIfLatest;

    public UpdateInfoRequest(AppUpdater updater, String url, Map<String, String> params, Context context, boolean tellIfLatest) throws IOException {
        super(url, params);
        this.updater = updater;
        this.context = context;
        this.tellIfLatest = tellIfLatest;
    }

    @Override
    public void handleSuccess(String result) throws Exception {
        if (UpdateCheckRequest.readVersion(updater, result) && updater.isUpdateAvailable()) {
            updater.showUpdateDialog(context, true);
        } else if (tellIfLatest) {
            updater.showAlreadyLatest(context);
        }
    }

    @Override
    public void handleError(Exception error) throws Exception {
        logger.error("version check failed: %s", error);
    }
}
