/*
 * Handles the server reply to adding an attendance record. A network failure shows a toast built
 * from the error. A received body is parsed as JSON and turned into one ConditionalTextResult,
 * which is posted on the default EventBus. When "result" is true, an analytics event is recorded
 * before the success post. Otherwise a failure carries the server message, and any parse or
 * missing-key error becomes a failure carrying the exception text.
 */
package app.attendance;

import android.content.Context;

import com.jalverix.quarolor.R;

import app.analytics.CountlyBuilder;
import app.net.ApiCallback;
import app.net.NetErrorHelper;
import app.oa.event.ConditionalTextResult;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddAttendanceCallback extends ApiCallback<ResponseBody> {

    public final Context context;

    public AddAttendanceCallback(Context context) {
        this.context = context;
    }

    @Override
    public void failure(Throwable throwable) {
        // The superclass handling runs before the toast, so both happen on every network failure.
        super.failure(throwable);

        AppUtils.showToast(context, NetErrorHelper.getErrorMessage(throwable));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // The body can be read only once, so the text is kept in json for all later steps.
        String json = responseBody.string();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optBoolean gives false when "result" is missing or not a boolean, so such replies
            // take the failure branch.
            if (jsonObject.optBoolean("result")) {
                CountlyBuilder countlyBuilder = CountlyBuilder.Companion.getInstance();
                countlyBuilder.withUserParams();
                countlyBuilder.recordEventByResId(R.string.outAttendance_add);
                // On success both "message" and "flag" are required. If either is missing, a
                // failure event is posted instead.
                EventBus.getDefault().post(new ConditionalTextResult(true, jsonObject.getString("message"), jsonObject.getString("flag")));
            } else {
                // A missing "message" throws JSONException here as well, and the catch turns it
                // into a failure event.
                EventBus.getDefault().post(new ConditionalTextResult(false, jsonObject.getString("message")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ConditionalTextResult(false, e.getMessage()));
        }
    }
}
