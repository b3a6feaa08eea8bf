/*
 * A JSONObject whose put and remove overloads store entries in its own LinkedHashMap, so toString
 * writes keys in insertion order. Each primitive put boxes its value and goes through put(String,
 * Object). That method rejects a null key, removes the key on a null value and rejects non-finite
 * numbers via checkFinite. toString serialises each value with valueToString.
 */
package app.crm.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class OrderedJsonObject extends JSONObject {
    /**
     * Holds every entry put through this class; replacing an existing key keeps its original
     * position, because LinkedHashMap keeps insertion order on re-insertion.
     */
    public LinkedHashMap<Object, Object> entries = new LinkedHashMap<Object, Object>();

    @Override
    public JSONObject put(String key, double value) throws JSONException {
        return this.put(key, Double.valueOf(value));
    }
    @Override
    public JSONObject put(String key, int value) throws JSONException {
        return this.put(key, Integer.valueOf(value));
    }
    @Override
    public JSONObject put(String key, boolean value) throws JSONException {
        return this.put(key, Boolean.valueOf(value));
    }
    @Override
    public JSONObject put(String key, long value) throws JSONException {
        this.put(key, new Long(value));
        return this;
    }

    @Override
    public JSONObject put(String key, Object value) throws JSONException {
        if(key == null) {
            throw new JSONException("Null key.");
        } else {
            if(value != null) {
                checkFinite(value);
                entries.put(key, value);
            } else {
                // A null value deletes the key instead of storing JSON null.
                this.remove(key);
            }
        }
        return this;
    }

    @Override
    public Object remove(String key) {
        return entries.remove(key);
    }

    @Override
    public String toString() {
        try {
            Iterator<Object> keys = entries.keySet().iterator();
            // e.g. put("b", 1) then put("a", true) produces {"b":1,"a":true}. Any exception while
            // writing returns "" instead of partial text.
            StringBuffer buffer = new StringBuffer("{");
            while(keys.hasNext()) {
                if(buffer.length() > 1) {
                    buffer.append(',');
                }
                Object key = keys.next();
                buffer.append(quote(key.toString()));
                buffer.append(':');
                buffer.append(valueToString(entries.get(key)));
            }
            buffer.append('}');
            return buffer.toString();
        } catch (Exception ex) {
            return "";
        }
    }

    public static void checkFinite(Object value) throws JSONException {
        if(value != null) {
            // Only Double and Float are checked: NaN or either infinity throws, so put("x", 0.0 /
            // 0) fails.
            if(value instanceof Double) {
                Double d = (Double)value;
                if(d.isInfinite() || d.isNaN()) {
                    throw new JSONException("JSON does not allow non-finite numbers.");
                }
            } else if(value instanceof Float) {
                Float f = (Float)value;
                if(f.isInfinite() || f.isNaN()) {
                    throw new JSONException("JSON does not allow non-finite numbers.");
                }
            }
        }
    }

    /**
     * Numbers go through JSONObject.numberToString. Booleans, JSONObjects and JSONArrays use their
     * own toString, so a nested OrderedJsonObject keeps its order too. Maps and Collections are
     * wrapped in a plain JSONObject or JSONArray, anything else is quoted as a string, and null
     * gives the literal null.
     */
    public static String valueToString(Object value) throws JSONException {
        if(value == null) {
            return "null";
        } else {
            String object;
            if(value instanceof JSONStringer) {
                try {
                    object = ((JSONStringer)value).toString();
                } catch (Exception ex) {
                    throw new JSONException(ex.getMessage());
                }

                if(!(object instanceof String)) {
                    throw new JSONException("Bad value from toJSONString: " + object);
                } else {
                    return object;
                }
            } else if(value instanceof Number) {
                return JSONObject.numberToString((Number) value);
            } else if(!(value instanceof Boolean) && !(value instanceof JSONObject) && !(value instanceof JSONArray)) {
                if(value instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map) value;
                    return (new JSONObject(map)).toString();
                } else if(value instanceof Collection) {
                    @SuppressWarnings("unchecked")
                    Collection<Object> coll = (Collection<Object>) value;
                    return (new JSONArray(coll)).toString();
                } else {
                    return quote(value.toString());
                }
            } else {
                return value.toString();
            }
        }
    }
}
