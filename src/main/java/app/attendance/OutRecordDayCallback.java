/*
 * Caches one day's out-of-office record and tells the matching screen to refresh. The "data" field
 * is read as text and parsed with Gson into a RecordDayOutResponse. That response is stored in the
 * day-out cache under a key built from year, month and day. Then recordPage chooses between a
 * ConfirmResult for the record page and a RangeResult for the calendar. JSON errors are only
 * logged: nothing is cached and no event is posted.
 */
package app.attendance;

import com.jalverix.quarolor.oa.bean.pack.RecordDayOutResponse;
import com.google.gson.Gson;

import app.net.ApiCallback;
import app.oa.event.ConfirmResult;
import app.oa.event.RangeResult;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public final class OutRecordDayCallback extends ApiCallback<ResponseBody> {

    public final int year;
    public final int month;
    public final int day;
    public final boolean recordPage;

    public OutRecordDayCallback(int year, int month, int day, boolean recordPage) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.recordPage = recordPage;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String json = responseBody.string();
        try {
            AttendanceRepository.getLog().debug("onResponse %s", json);
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optBoolean("result")) {
                // A missing "data" throws JSONException here before anything is cached.
                RecordDayOutResponse response = new Gson().fromJson(jsonObject.getString("data"), RecordDayOutResponse.class);
                // Month and day are zero-padded, so year y, month 3 and day 9 give "y-03-09".
                // Readers must build the same form to find the entry.
                AttendanceRepository.getDayOutCache().put(String.format("%d-%02d-%02d", year, month, day), response);
                if (recordPage) {
                    EventBus.getDefault().post(new ConfirmResult("quarolor.oa.out.recordf.broadcast"));
                } else {
                    EventBus.getDefault().post(new RangeResult("quarolor.oa.out.calendarf.broadcast"));
                }
            }

        } catch (JSONException e) {
            // A swallowed error means listeners get no refresh event for this day.
            e.printStackTrace();
        }
    }
}
