package app.util.json;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

/**
 * Parameters of a JSON request body, in the order they were put. Values keep their type (text,
 * numbers, lists) for the JSON form; get gives them back as text.
 */
public class RequestParams extends LinkedHashMap<String, Object> {

    public RequestParams() {
    }

    /** Same as put; for form fields, which are always text. */
    public void addField(String key, String value) {
        put(key, value);
    }

    /** Puts a list of texts (a JSON array); a null array is put as an empty one. */
    public void putArray(String key, String[] values) {
        put(key, values == null ? new String[0] : values);
    }

    /** The value as text, or null when not set. */
    @Override
    public String get(Object key) {
        Object value = super.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The parameters as a JSON object. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
