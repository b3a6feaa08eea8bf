package app.plugin;

import android.content.Context;
import android.content.Intent;

/**
 * The host's camera screen; the caller sets its "cameraMode" extra, and the screen answers with
 * the taken file in the "path" extra.
 */
public interface CameraPlugin {
    Intent getCameraIntent(Context context);
}
