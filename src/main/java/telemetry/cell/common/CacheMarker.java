package telemetry.cell.common;

import org.json.JSONObject;

/**
 * Marks the trace's request holders. Those that wait for the host's answer take it through
 * onResponse / onFailure; by default a holder ignores both.
 */
public interface CacheMarker {
    default void onFailure() {
    }

    default void onResponse(JSONObject response) {
    }
}
