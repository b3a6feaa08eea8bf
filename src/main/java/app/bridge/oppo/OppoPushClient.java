package app.bridge.oppo;

import android.content.Context;
import android.util.Log;

import app.bridge.oppo.callback.OppoPushListener;

/**
 * Bridge to the OPPO push service (the vendor SDK is not part of this build). The service is
 * never present here: isSupported answers false, and a registration reports failure to its
 * listener, so no OPPO token is ever sent.
 */
public class OppoPushClient {

    public static final String TAG = "OppoPushClient";
    /** Result code of a registration the service did not take. */
    public static final int CODE_UNAVAILABLE = -1;

    public static final OppoPushClient INSTANCE = new OppoPushClient();

    public boolean paused;

    public static OppoPushClient getInstance() {
        return INSTANCE;
    }

    /** Whether this device has the OPPO push service; never here. */
    public static boolean isSupported(Context context) {
        return false;
    }

    public void prepare() {
        paused = false;
    }

    public void register(Context context, String appKey, String appSecret, OppoPushListener listener) {
        Log.i(TAG, "register: OPPO push service not available");
        if (listener != null) {
            listener.onRegister(CODE_UNAVAILABLE, null);
        }
    }

    public void pausePush() {
        paused = true;
    }

    public void resumePush() {
        paused = false;
    }
}
