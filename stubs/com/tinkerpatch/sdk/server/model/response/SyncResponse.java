/*
 * Stand-in for the TinkerPatch SDK's patch-sync response (com.tinkerpatch.sdk, not served on Maven
 * Central): the JSON object the patch server answers a sync with.
 */
package com.tinkerpatch.sdk.server.model.response;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncResponse {
    /** the newest patch version, a whole number as text */
    public final String version;
    /** the share of devices (out of 10) the patch goes to; null: all */
    public final Integer grayValue;
    /** conditions the device must meet, empty for none */
    public final String conditions;
    public final boolean isPaused;
    public final boolean isRollback;

    private SyncResponse(String version, Integer grayValue, String conditions, boolean isPaused, boolean isRollback) {
        this.version = version;
        this.grayValue = grayValue;
        this.conditions = conditions;
        this.isPaused = isPaused;
        this.isRollback = isRollback;
    }

    /** null for empty text; text that is no JSON object is refused. */
    public static SyncResponse parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            return new SyncResponse(json.optString("version", null),
                    json.has("grayValue") ? json.getInt("grayValue") : null,
                    json.optString("conditions", ""), json.optBoolean("pause"), json.optBoolean("rollback"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("sync response is not a JSON object: " + text, e);
        }
    }

    @Override
    public String toString() {
        return "SyncResponse{version=" + version + ", grayValue=" + grayValue + ", conditions=" + conditions
                + ", isPaused=" + isPaused + ", isRollback=" + isRollback + '}';
    }
}
