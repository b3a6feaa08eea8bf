package app.timewheel;

import com.jalverix.quarolor.view.timewheel.TDataWVInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The columns of the time wheel screen (TimeWheelActivityV2): dates as "yyyy-MM-dd", hours as
 * "08时", minutes as "30", months as "yyyy-MM"; each column starts at today or now.
 */
public class WheelDataFactory {

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    private static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
    }

    private static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** One date column from first to last (inclusive); selected is the index of the date given. */
    private static TDataWVInfo dates(Calendar first, Calendar last, String selected) {
        SimpleDateFormat format = dateFormat();
        ArrayList<String> items = new ArrayList<>();
        Calendar day = (Calendar) first.clone();
        while (!day.after(last)) {
            items.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        int index = items.indexOf(selected);
        return new TDataWVInfo(items, Math.max(index, 0));
    }

    private static ArrayList<TDataWVInfo> single(TDataWVInfo info) {
        ArrayList<TDataWVInfo> list = new ArrayList<>();
        list.add(info);
        return list;
    }

    /** Dates from a year before to a year after today, today selected. */
    public static ArrayList<TDataWVInfo> getDateWheel() {
        return getDateWheelSpan(1, 1);
    }

    /** Dates from yearsBefore years before to yearsAfter years after today, today selected. */
    public static ArrayList<TDataWVInfo> getDateWheelSpan(int yearsBefore, int yearsAfter) {
        Calendar first = today();
        first.add(Calendar.YEAR, -yearsBefore);
        Calendar last = today();
        last.add(Calendar.YEAR, yearsAfter);
        return single(dates(first, last, dateFormat().format(new Date())));
    }

    /** The last days days up to today (2: yesterday and today), today selected. */
    public static ArrayList<TDataWVInfo> getDateWheelLimit(int days) {
        Calendar first = today();
        first.add(Calendar.DAY_OF_MONTH, 1 - days);
        return single(dates(first, today(), dateFormat().format(new Date())));
    }

    /** Dates from advanceDays days before today to a year after, today selected. */
    public static ArrayList<TDataWVInfo> getDateWheelFromToday(int advanceDays) {
        Calendar first = today();
        first.add(Calendar.DAY_OF_MONTH, -advanceDays);
        Calendar last = today();
        last.add(Calendar.YEAR, 1);
        return single(dates(first, last, dateFormat().format(new Date())));
    }

    /** Dates from today over the next months months, with selected (a date) selected. */
    public static ArrayList<TDataWVInfo> getDateWheelForward(int months, String selected) {
        Calendar last = today();
        last.add(Calendar.MONTH, months);
        return single(dates(today(), last, selected));
    }

    /** Dates from the day of startMillis over the next months months, with selected selected. */
    public static ArrayList<TDataWVInfo> getDateWheelFromDate(int months, String selected, long startMillis) {
        Calendar first = today();
        first.setTimeInMillis(getStartOfDay(startMillis));
        Calendar last = (Calendar) first.clone();
        last.add(Calendar.MONTH, months);
        return single(dates(first, last, selected));
    }

    /** Months "yyyy-MM" of the last five years and this one, this month selected. */
    public static ArrayList<TDataWVInfo> getYearMonthWheel() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        ArrayList<String> items = new ArrayList<>();
        Calendar month = today();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.YEAR, -5);
        Calendar now = today();
        while (!month.after(now)) {
            items.add(format.format(month.getTime()));
            month.add(Calendar.MONTH, 1);
        }
        return single(new TDataWVInfo(items, items.size() - 1));
    }

    private static ArrayList<String> numbers(int count, String suffix) {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(String.format(Locale.CHINA, "%02d%s", i, suffix));
        }
        return items;
    }

    /** One hour column ("08时"), this hour selected; callers put it after their date column. */
    public static ArrayList<TDataWVInfo> getHourWheel() {
        return single(new TDataWVInfo(numbers(24, "时"), Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
    }

    /** An hour column ("08"), this hour selected. */
    public static ArrayList<TDataWVInfo> getCurrentHourWheel() {
        return single(new TDataWVInfo(numbers(24, ""), Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
    }

    /** An hour column ("08时") and a minute column ("30分"), now selected; the caller drops each value's last character. */
    public static ArrayList<TDataWVInfo> getMinuteWheel() {
        Calendar now = Calendar.getInstance();
        ArrayList<TDataWVInfo> list = new ArrayList<>();
        list.add(new TDataWVInfo(numbers(24, "时"), now.get(Calendar.HOUR_OF_DAY)));
        list.add(new TDataWVInfo(numbers(60, "分"), now.get(Calendar.MINUTE)));
        return list;
    }

    /** [end, start]: today and the date months months from today (negative: before), as the callers read it. */
    public static ArrayList<String> getDateRangeForMonths(int months) {
        Calendar start = today();
        start.add(Calendar.MONTH, months);
        SimpleDateFormat format = dateFormat();
        ArrayList<String> range = new ArrayList<>();
        range.add(format.format(new Date()));
        range.add(format.format(start.getTime()));
        return range;
    }

    private static String addMonths(String date, int months) {
        SimpleDateFormat format = dateFormat();
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.MONTH, months);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    public static String getDateThreeMonthsAfter(String date) {
        return addMonths(date, 3);
    }

    public static String getDateThreeMonthsBefore(String date) {
        return addMonths(date, -3);
    }

    /** Midnight of the day days days before today. */
    public static long getDayStartMillis(int days) {
        Calendar day = today();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return day.getTimeInMillis();
    }

    private static long getStartOfDay(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
