/*
 * Formats and parses times held as epoch milliseconds, with SimpleDateFormat and Calendar in the
 * device's default time zone. Formatters are built per call, never kept in fields. parseTime is
 * the shared parser: parseDateTime and daysBetween go through it and treat -1 as failure.
 * formatTime supplies the pattern-based output for formatSmartDate.
 */
package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String currentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static long parseDateTime(String dateTimeStr) {
        return parseTime(dateTimeStr, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    public static String formatSmartDate(long time) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        // The current year is read before setTime moves the calendar to the given time, so the
        // later test compares this year with the date's year.
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(week)) {
            week = "";
        } else if ("2".equals(week)) {
            week = "";
        } else if ("3".equals(week)) {
            week = "";
        } else if ("4".equals(week)) {
            week = "";
        } else if ("5".equals(week)) {
            week = "";
        } else if ("6".equals(week)) {
            week = "";
        } else if ("7".equals(week)) {
            week = "";
        }
        String result;
        // A date from another year gets a pattern that includes the year.
        if (year != calendar.get(Calendar.YEAR)) {
            result = "yyyy/MM/dd HH:mm";
            result = formatTime(time, result).replace(" ", String.format("", week));
        } else {
            result = formatTime(time, "").replace(" ", String.format("", week));
        }
        return result;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static String formatCurrentTime(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    public static String formatRelativeTime(long time) {
        long now = System.currentTimeMillis();
        long deltaTime = now - time;
        // Times in the future fall back to the full date-time.
        if (deltaTime < 0) {
            return formatDateTime(time);
        }

        if (deltaTime < 1000) {
            return "刚刚";
        } else if (deltaTime < 60 * 1000) {
            // Whole seconds, truncated: a delta of 45,300 ms gives 45.
            return String.format("", deltaTime / 1000);
        } else if (deltaTime < 60 * 60 * 1000) {
            // Whole minutes, truncated: 150,000 ms gives 2.
            return String.format("", deltaTime / 60000);
        }
        // start of the current day in UTC+8
        long todayStart = (now + 8 * 60 * 60 * 1000) / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000);
        // todayStart is midnight in a frame shifted by 8 hours, so time gets the same shift before
        // each test; the branches split today, the day before, and anything older.
        if (time + 8 * 60 * 60 * 1000 >= todayStart) {
            return String.format("", time);
        } else if (time + 8 * 60 * 60 * 1000 >= (todayStart - 24 * 60 * 60 * 1000)) {
            return String.format("", time);
        } else {
            return String.format("", time);
        }
    }

    public static String formatTime(long time, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    /**
     * Whole days from start to end, both "yyyy-MM-dd" (a time after the date is ignored);
     * -1 when either cannot be read.
     */
    public static long daysBetween(String start, String end) {
        // Only the first 10 characters are parsed, dropping any time part; a null argument throws.
        long startTime = parseTime(start.length() > 10 ? start.substring(0, 10) : start, "yyyy-MM-dd");
        long endTime = parseTime(end.length() > 10 ? end.substring(0, 10) : end, "yyyy-MM-dd");
        if (startTime == -1 || endTime == -1) {
            return -1;
        }
        // Rounding instead of truncating absorbs days an hour short or long: 82,800,000 ms /
        // 86,400,000 is about 0.96 and rounds to 1. A start after the end gives a negative count.
        return Math.round((endTime - startTime) / (24 * 60 * 60 * 1000.0));
    }

    public static long parseTime(String str, String format) {
        try {
            // A new formatter on each call, because SimpleDateFormat keeps mutable state and
            // cannot be shared across threads; parsing uses the default locale, unlike the
            // Locale.CHINA formatters above.
            DateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
            Date date = formatter.parse(str);
            return date.getTime();
        } catch (ParseException e) {
            // A malformed string only prints the trace, and the caller gets -1.
            e.printStackTrace();
        }
        return -1;
    }

    public static String getWeekdayName(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7) in the default time zone.
        int week = cal.get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case Calendar.SUNDAY:
                return "";
            case Calendar.MONDAY:
                return "";
            case Calendar.TUESDAY:
                return "";
            case Calendar.WEDNESDAY:
                return "";
            case Calendar.THURSDAY:
                return "";
            case Calendar.FRIDAY:
                return "";
            case Calendar.SATURDAY:
                return "";
            default:
                return "";
        }
    }

}
