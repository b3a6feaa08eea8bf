/*
 * Caches a month's attendance records under year*100+month; for example, month 7 of year y gives
 * y*100+7. When refreshCalendar is set, it then posts a calendar event for that month. If the
 * month is the current one and the server gave a current day, it also seeds the day-record cache
 * for that day. It then starts AttendanceRepository.queryDayAttendRecord with the stored context
 * and employee.
 */
package app.attendance;

import android.content.Context;

import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.pack.RecordResponse;
import com.jalverix.quarolor.oa.fragment.CalendarFragment;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public final class AttendRecordMonthCallback extends ApiCallback<ResponseBody> {

    public final int year;
    public final int month;
    /**
     * When false, the response is only cached: no day caching, no day query and no calendar event
     * follow.
     */
    public final boolean refreshCalendar;

    public final Context context;
    public final EmployeeInfoBean employee;

    public AttendRecordMonthCallback(int year, int month, boolean refreshCalendar, Context context, EmployeeInfoBean employee) {
        this.year = year;
        this.month = month;
        this.refreshCalendar = refreshCalendar;
        this.context = context;
        this.employee = employee;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String json = responseBody.string();
        RecordResponse response = new Gson().fromJson(json, RecordResponse.class);
        if (response.isSuccess()) {
            // This integer key has the same shape as the yyyyMM number compared below, so both
            // sides agree on what a month is.
            AttendanceRepository.getRecordCache().put(year * 100 + month, response);
            if (refreshCalendar) {
                // A null day skips the day caching and the day query, but the calendar event is
                // still posted.
                String day = response.getData().getTatistic().getcDay();
                // The current time is formatted as yyyyMM and parsed to an int, for example
                // y*100+7 in the seventh month. It matches only when month is passed as 1 to 12.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM", Locale.CHINA);
                if (day != null && Integer.parseInt(simpleDateFormat.format(System.currentTimeMillis())) == year * 100 + month) {
                    // 如果是当月，缓存当日考勤记录并请求当日考勤
                    AttendanceRepository.getDayRecordCache().put(day, response.getData().getToday() == null ? new ArrayList<>() : response.getData().getToday());
                    AttendanceRepository.queryDayAttendRecord(context, day, employee);
                }
                // 刷新月考勤
                CalendarFragment.postCalendarEvent(year, month);
            }
        }
    }
}
