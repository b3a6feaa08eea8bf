package app.util.json;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * JSON helpers for request bodies and message content.
 */
public class JsonUtils {

    public static final Gson GSON = new Gson();

    /** An object (a map, a bean, a list) as JSON text. */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The text as a JSON object, or null when it is not one. */
    public static JSONObject parseJson(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
