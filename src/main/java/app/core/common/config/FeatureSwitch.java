package app.core.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import app.util2.AppContext;

/**
 * Feature switches the server sends with the user's company and version data: recall, calls,
 * conference, forward, favorites, QR code, group size and the privacy version. The last answer is
 * kept in preferences, so the switches hold from start until the server answers again.
 */
public final class FeatureSwitch {

    /** Largest group when the server names none. */
    public static final int GROUP_SIZE = 500;

    private static final String PREFS = "feature_switch";
    private static final String KEY_JSON = "json";

    /** 1: messages may be recalled from the long-press menu. */
    public static int mode = 1;
    /** Bit 1: company environment, bit 2: accountant environment. */
    public static int flags = 0;
    /** 1: audio and video calls allowed. */
    public static int allowCall = 1;
    public static int groupSize = GROUP_SIZE;
    public static int privacyVersion = 0;
    /** 1: videos may be recalled. */
    public static int isRedPacket = 1;
    /** 1: the recall item is shown on messages. */
    public static int recallSwitch = 1;
    /** 0: the group QR code is hidden. */
    public static int qrCodeSwitch = 1;
    /** 1: favorites are hidden. */
    public static int favoriteHidden = 0;
    public static int conferenceSwitch = 1;
    public static int forwardSwitch = 1;

    private FeatureSwitch() {
    }

    /**
     * Takes the switches from a server answer (its "data" object where it has one) and keeps it;
     * null reloads the answer kept last, or the defaults when there is none.
     */
    public static synchronized void loadFromJson(JSONObject json) {
        SharedPreferences prefs = prefs();
        if (json == null) {
            String saved = prefs == null ? null : prefs.getString(KEY_JSON, null);
            if (!TextUtils.isEmpty(saved)) {
                try {
                    json = new JSONObject(saved);
                } catch (Exception ignored) {
                }
            }
            if (json == null) {
                reset();
                return;
            }
        } else if (prefs != null) {
            prefs.edit().putString(KEY_JSON, json.toString()).apply();
        }
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            json = data;
        }
        mode = json.optInt("mode", mode);
        flags = json.optInt("flags", flags);
        allowCall = json.optInt("allowCall", allowCall);
        groupSize = json.optInt("groupSize", groupSize);
        if (groupSize <= 0) {
            groupSize = GROUP_SIZE;
        }
        privacyVersion = json.optInt("privacyVersion", privacyVersion);
        isRedPacket = json.optInt("isRedPacket", isRedPacket);
        recallSwitch = json.optInt("recallSwitch", recallSwitch);
        qrCodeSwitch = json.optInt("qrCodeSwitch", qrCodeSwitch);
        favoriteHidden = json.optInt("favoriteHidden", favoriteHidden);
        conferenceSwitch = json.optInt("conferenceSwitch", conferenceSwitch);
        forwardSwitch = json.optInt("forwardSwitch", forwardSwitch);
    }

    private static void reset() {
        mode = 1;
        flags = 0;
        allowCall = 1;
        groupSize = GROUP_SIZE;
        privacyVersion = 0;
        isRedPacket = 1;
        recallSwitch = 1;
        qrCodeSwitch = 1;
        favoriteHidden = 0;
        conferenceSwitch = 1;
        forwardSwitch = 1;
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isFavoriteHidden() {
        return favoriteHidden == 1;
    }

    public static boolean isFavoriteEnabled() {
        return !isFavoriteHidden();
    }

    public static boolean isConferenceEnabled() {
        return conferenceSwitch == 1;
    }

    public static boolean isForwardEnabled() {
        return forwardSwitch == 1;
    }
}
