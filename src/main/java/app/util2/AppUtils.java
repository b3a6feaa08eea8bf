package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;

import java.io.IOException;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * The duration argument is ignored; the vibration always lasts 50 ms.
     */
    @SuppressLint("MissingPermission")
    public static void vibrate(Context context, int duration) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }

    /**
     * Returns null for null input, malformed JSON, or when any key is missing; with no keys, any
     * valid JSON object passes.
     */
    public static JSONObject parseJsonWithKeys(String body, String... keys) {
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            for (String key : keys) {
                if (!json.has(key)) {
                    return null;
                }
            }
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns null instead of throwing for null or malformed input, so callers need only a null
     * check.
     */
    public static JSONObject parseJson(String body) {
        if (body != null) {
            try {
                return new JSONObject(body);
            } catch (JSONException ignored) {
            }
        }
        return null;
    }

    public static boolean isJson(String body) {
        return parseJson(body) != null;
    }

    public static boolean hasJsonKeys(String body, String ...keys) {
        return parseJsonWithKeys(body, keys) != null;
    }

    /**
     * Turns both a null url and an unparseable one into IOException, so callers handle one failure
     * type.
     */
    public static HttpUrl parseUrl(String url) throws IOException {
        if (url != null) {
            HttpUrl httpUrl = HttpUrl.b(url);
            if (httpUrl == null) {
                throw new IOException("invalid url:" + url);
            } else {
                return httpUrl;
            }
        } else {
            throw new IOException("url == null");
        }
    }

}
