/*
 * Parses one day's attendance reply with Gson and caches its data in the day-record cache under a
 * key built from year, month and day. Then recordPage chooses between a ConfirmResult for the
 * record page and a RangeResult for the calendar. An unsuccessful reply changes nothing and posts
 * nothing.
 */
package app.attendance;

import com.jalverix.quarolor.oa.bean.pack.RecordDayResponseV2;
import com.google.gson.Gson;

import app.net.ApiCallback;
import app.oa.event.ConfirmResult;
import app.oa.event.RangeResult;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public final class RecordDayCallback extends ApiCallback<ResponseBody> {

    public final int year;
    public final int month;
    public final int day;
    public final boolean recordPage;

    public RecordDayCallback(int year, int month, int day, boolean recordPage) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.recordPage = recordPage;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String json = responseBody.string();
        AttendanceRepository.getLog().debug("onResponse %s", json);
        RecordDayResponseV2 response = new Gson().fromJson(json, RecordDayResponseV2.class);
        if (response.isSuccess()) {
            // Month and day are zero-padded, so month 3 and day 9 give "-03-09".
            // AttendRecordMonthCallback also writes into this cache, but under the server's day
            // string.
            AttendanceRepository.getDayRecordCache().put(String.format("%d-%02d-%02d", year, month, day), response.getData());
            if (recordPage) {
                EventBus.getDefault().post(new ConfirmResult("quarolor.oa.recordf.broadcast"));
            } else {
                EventBus.getDefault().post(new RangeResult("quarolor.oa.calendarf.broadcast"));
            }
        }
    }
}
