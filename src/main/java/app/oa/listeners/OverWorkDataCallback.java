/*
 * Loads the overtime rules. It stores them on the fragment, prunes rows the rules no longer allow,
 * refreshes the total, and rebuilds the time wheel on success, on failure, and when the result is
 * false.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.OverWorkFragment;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OverWorkDataCallback extends ApiCallback<ResponseBody> {
    public final OverWorkFragment fragment;

    public OverWorkDataCallback(OverWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failure() {
        super.failure();
        OverWorkFragment.refreshTimeWheel(fragment);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        // optBoolean also accepts the string "true", so either form enables the update.
        if (jsonObject.optBoolean("result")) {
            // optString yields the JSON text of data, so this works whether data is a nested
            // object or an encoded string.
            JSONObject data = new JSONObject(jsonObject.optString("data"));
            OverWorkFragment.setEndTime(fragment, data.optString("hoursUnit"));
            OverWorkFragment.setStartTime(fragment, data.optString("overtimeMin"));
            // Missing keys default to 0.
            OverWorkFragment.setType(fragment, data.optInt("commitLimit", 0));
            OverWorkFragment.setAdvanceDays(fragment, data.optInt("limitDay", 0));
            // Type 2 flips the sign of the day limit: limitDay 3 becomes -3 before it reaches
            // clearExpiredItems.
            if (OverWorkFragment.getType(fragment) == 2) {
                OverWorkFragment.setAdvanceDays(fragment, -OverWorkFragment.getAdvanceDays(fragment));
            }
            // Order matters: mode is set first, expired items are cleared using the final type and
            // day values, and only then is the total recomputed.
            OverWorkFragment.getAdapter(fragment).setMode(OverWorkFragment.getEndTime(fragment));
            OverWorkFragment.getAdapter(fragment).clearExpiredItems(OverWorkFragment.getType(fragment), OverWorkFragment.getAdvanceDays(fragment));
            OverWorkFragment.refreshTotal(fragment);
        }

        OverWorkFragment.refreshTimeWheel(fragment);
    }
}
