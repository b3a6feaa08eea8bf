/*
 * Caches a month's out-of-office data under year*100+month. If that month is the current one and
 * the server gave a current day, it also seeds the day-out cache for that day with the month's
 * statistics and today's records. It then posts the out-of-office calendar refresh for the month.
 * JSON errors are only logged, leaving the caches and the calendar untouched.
 */
package app.attendance;

import com.jalverix.quarolor.oa.bean.pack.RecordDayOutResponse;
import com.jalverix.quarolor.oa.bean.pack.RecordMonthOutResponse;
import com.jalverix.quarolor.oa.fragment.CalendarOutFragment;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class OutRecordMonthCallback extends ApiCallback<ResponseBody> {

    public final int year;
    public final int month;

    public OutRecordMonthCallback(int year, int month) {
        this.year = year;
        this.month = month;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String json = responseBody.string();
        try {
            AttendanceRepository.getLog().debug("onResponse %s", json);
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optBoolean("result")) {
                // Gson failures are not JSONException, so they are not caught by the handler below
                // and leave success() as exceptions.
                RecordMonthOutResponse response = new Gson().fromJson(jsonObject.getString("data"), RecordMonthOutResponse.class);
                AttendanceRepository.getMonthOutCache().put(year * 100 + month, response);
                // This is built on every success but stored only in the current-month case.
                RecordDayOutResponse dayOutResponse = new RecordDayOutResponse(response.getTatistic(), response.getToday());
                String day = response.getTatistic().getcDay();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM", Locale.CHINA);
                // The day-out cache is keyed by the server's day string here, while
                // OutRecordDayCallback uses "%d-%02d-%02d". The entries meet only if the server
                // uses that same form.
                if (day != null && Integer.parseInt(simpleDateFormat.format(System.currentTimeMillis())) == year * 100 + month) {
                    // 如果是当月，插入当日出差记录缓存
                    AttendanceRepository.getDayOutCache().put(day, dayOutResponse);
                }
                // 刷新出差日历
                CalendarOutFragment.postCalendarEvent(year, month);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
