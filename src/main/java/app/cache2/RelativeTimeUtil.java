/*
 * Formats a timestamp as Chinese relative text. Times after the start of today read as minutes or
 * hours ago. Earlier times inside the week window read as "昨天" or a weekday name plus HH:mm. Older
 * ones read as a date plus time, with the year dropped when it matches the current year.
 */
package app.cache2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.core.common.oa.schedule.widget.calendar.CalendarUtils;

public class RelativeTimeUtil {
  public static String formatRelativeTime(long time) {
    // Zero or negative input returns null.
    if (time <= 0)
      return null;
    String[] WEEKDAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
    SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    long now = System.currentTimeMillis();
    long today = CalendarUtils.getNowMillis();
    Calendar c = Calendar.getInstance();
    c.setTime(new Date(today));
    int d = c.get(Calendar.DAY_OF_WEEK) - 1;
    // Days back to Monday: Sunday (d == 0) counts as 6, so time1 is the start of this week when
    // today is a midnight value; on Monday it goes back one day so yesterday stays covered.
    int daysMillis = (d > 0 ? Math.max(d - 1, 1) : 6) * 24 * 3600 * 1000;
    long time1 = today - daysMillis;
    long time2 = today - (24 * 3600 * 1000);

    // This test is the same as time > today. A future time gives a negative difference and returns
    // "刚刚".
    if (now - time < now - today) {
      if (now - time < 60 * 1000)
        return "刚刚";
      if (now - time < 2 * 60 * 1000)
        return "1分钟前";
      if (now - time < 50 * 60 * 1000) {
        long minute = (now - time) / (60 * 1000);
        return minute + "分钟前";
      }
      if (now - time < 90 * 60 * 1000)
        return "1小时前";
      // Hours are truncated: 100 minutes gives "1小时前" and 150 minutes gives "2小时前".
      if (now - time < 24 * 3600 * 1000) {
        long hour = (now - time) / (3600 * 1000);
        return hour + "小时前";
      }
    } else {
      String str = TIME_FORMAT.format(time);
      if (now - time < now - time1) {
        if (now - time < now - time2) {
          str = String.format("%s %s", "昨天", str);
        } else {
          c.setTimeInMillis(time);
          int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
          weekday = Math.max(weekday, 0);
          str = String.format("%s %s", WEEKDAYS[weekday], str);
        }
        return str;
      }
      str = DATE_FORMAT.format(time);
      c = Calendar.getInstance();
      int year = c.get(Calendar.YEAR);
      // The current year comes from a fresh Calendar, and only the text up to the first dash is
      // removed, so yyyy-MM-dd becomes MM-dd.
      if (str.contains(String.valueOf(year))) {
        int position = str.indexOf("-");
        str = str.substring(position + 1);
      }
      return String.format("%s %s", str, TIME_FORMAT.format(time));
    }
    return null;
  }

  public static String formatNow() {
    // The output has the shape yyyy-MM-dd HH:mm, which matches the date pattern
    // ExpenseFillListener accepts.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Date d = new Date();
    return format.format(d);
  }
}
