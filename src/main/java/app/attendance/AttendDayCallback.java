/*
 * Parses one day's attendance reply with Gson. On success it stores the body in the repository's
 * day cache under the requested date and remembers that date under the "yyyymmdd" key of the
 * shared string cache. It then posts a ConfirmResult so listeners can reload. Empty bodies and
 * unsuccessful replies change nothing.
 */
package app.attendance;

import android.text.TextUtils;

import com.jalverix.quarolor.oa.bean.pack.RecordAttendDayResponse;
import com.google.gson.Gson;

import app.net.ApiCallback;
import app.oa.event.ConfirmResult;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public final class AttendDayCallback extends ApiCallback<ResponseBody> {

    /**
     * Both cache writes use this key, so readers must look it up with the same date string the
     * request was made with.
     */
    public final String date;

    public AttendDayCallback(String date) {
        this.date = date;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String json = responseBody.string();
        // The early return keeps an empty reply away from Gson.
        if (TextUtils.isEmpty(json)) return;

        AttendanceRepository.getLog().debug("onResponse day:%s result:%s", date, json);
        RecordAttendDayResponse response = new Gson().fromJson(json, RecordAttendDayResponse.class);
        if (response.isSuccess()) {
            AttendanceRepository.getDayAttendCache().put(date, response.getbody());
            AttendanceRepository.stringCache.put("yyyymmdd", date);
            EventBus.getDefault().post(new ConfirmResult("quarolor.oa.attend.record.broadcast"));
        }
    }
}
