package app.core.common.oa.schedule.widget.calendar;

import java.util.Calendar;

/**
 * Date arithmetic of the schedule calendars. Months are zero based, as in {@link Calendar};
 * weeks start on Sunday, as the calendars draw them.
 */
public class CalendarUtils {

    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    /** The weekday name of the given time, e.g. 星期一. */
    public static String getWeekName(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** How many week rows the month takes in a calendar whose weeks start on Sunday. */
    public static int getMonthRows(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        int cells = c.get(Calendar.DAY_OF_WEEK) - 1 + c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return (cells + 6) / 7;
    }

    /** Months from the first month to the second, negative when the second lies before. */
    public static int getMonthOffset(int year, int month, int newYear, int newMonth) {
        return (newYear - year) * 12 + (newMonth - month);
    }

    /** Weeks from the week of the first date to the week of the second, negative when before. */
    public static int getWeekOffset(int year, int month, int day, int newYear, int newMonth, int newDay) {
        long from = weekStart(year, month, day);
        long to = weekStart(newYear, newMonth, newDay);
        return (int) Math.round((to - from) / (7.0 * DAY_MILLIS));
    }

    /** The start (midnight) of today. */
    public static long getNowMillis() {
        return startOfToday();
    }

    /** The start (midnight) of today, to compare with a parsed date. */
    public static long getTodayMillis() {
        return startOfToday();
    }

    /** The start (midnight) of today, to compare with a parsed date. */
    public static long getTodayTime() {
        return startOfToday();
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long weekStart(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_WEEK));
        return c.getTimeInMillis();
    }
}
