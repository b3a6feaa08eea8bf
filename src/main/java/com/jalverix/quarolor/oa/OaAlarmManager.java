/*
 * Schedules daily attendance reminder alarms and turns their broadcasts into notifications.
 * setAlarm computes today's reminder moments from a reminder bean and registers two or four
 * repeating RTC_WAKEUP alarms, each aimed at the NfManger receiver with its own request code and
 * action. When one fires, NfManger moves the stored first-day time forward to today, checks the
 * weekday list and a 90-second window, and posts a notification, on API 26 and later through
 * showNotification's channel. cancelAlarm rebuilds matching pending intents to remove all four
 * possible alarms, and the static alarmSet flag records whether the last setAlarm finished
 * scheduling.
 */
package com.jalverix.quarolor.oa;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.AttendanceActivityV2;
import com.jalverix.quarolor.oa.bean.AttendReminderBean;

import app.chat.message.ui.SmileyParser;
import logging.Logger;
import app.util2.AppUtils;
import app.util2.AppContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 考勤提醒管理类
 */
public class OaAlarmManager {
    public static Logger LOG = Logger.getLogger(OaAlarmManager.class);
    /**
     * Created lazily by getInstance.
     */
    public static OaAlarmManager instance;
    /**
     * Parses the "yyyy-M-d HH:mm:00" strings that setAlarm builds and formats its log line.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Each action tags one of the four reminder intents and pairs with a fixed request code from 0
     * to 3; cancelAlarm must reuse the same pairs for its cancel to match.
     */
    public static String ACTION_MORNING, ACTION_AFTERNOON, ACTION_MORNING_DOWN, ACTION_AFTERNOON_DOWN;
    public static boolean alarmSet = false;      // 考勤提醒是否已经开启

    static {
        ACTION_MORNING = "com.jalverix.quarolor.alarm_morning";
        ACTION_AFTERNOON = "com.jalverix.quarolor.alarm_afternoon";
        ACTION_MORNING_DOWN = "com.jalverix.quarolor.alarm_morning.down";
        ACTION_AFTERNOON_DOWN = "com.jalverix.quarolor.alarm_afternoon.down";
    }

    /**
     * Called by NfManger on API 26 and later.
     */
    public static void onAlarmIntent(Context cxt, Intent data){
        showNotification(cxt, data);
    }

    /**
     * Below API 26 this posts nothing, since all the work sits inside the version check.
     */
    public static void showNotification(Context cxt, Intent data) {
        NotificationManager mNotificationManager = (NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, only on API 26+
            String channelId = cxt.getPackageName();
            // The channel id is the package name, so every call registers the same channel;
            // registering an existing id again does not create a second one.
            CharSequence name = "其他通知";
            String description = "消息通知的声音与震动配置选项";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            // Register the channel with the system.
            mNotificationManager.createNotificationChannel(mChannel);

            String notifyTitle = "考勤提醒";
            Notification.Builder mBuilder = new Notification.Builder(cxt, channelId);
            mBuilder.setContentTitle(notifyTitle)
                    .setContentText(SmileyParser.getInstance(cxt).insertEmoji(data.getStringExtra("dec")))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(cxt.getResources(),
                            R.mipmap.ic_launcher))
                    .setTicker(notifyTitle)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            // The received broadcast intent is reused to start the activity, so its extras such as
            // "dec" travel with it; NEW_TASK is needed because the context may not be an activity.
            data.setClass(cxt, AttendanceActivityV2.class);
            data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 1 with FLAG_UPDATE_CURRENT replaces the extras of an earlier pending
            // intent with that code, so a tap opens with the latest reminder's data; notification
            // id 1 makes each reminder replace the previous one.
            PendingIntent contentIntent = PendingIntent.getActivity(cxt, 1, data, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(contentIntent);

            // 显示通知栏
            mNotificationManager.notify(1, mBuilder.build());
        }
    }

    /**
     * Receives the alarm broadcasts and posts a notification only when today and the current
     * moment match the reminder.
     */
    public static class NfManger extends BroadcastReceiver {
        public long[] vibrationPattern = new long[]{0, 200, 250, 200};

        @Override
        public void onReceive(Context context, Intent data) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // An intent without a weekday list is ignored, since every later step needs it.
            if (data == null || AppUtils.isEmpty(data.getStringExtra("cWorkingDays"))){
                return;
            }

            // An entry that is not an integer makes Integer.valueOf throw in the loop below.
            String[] workingDays = data.getStringExtra("cWorkingDays").split(",");
            // A missing "time" extra reads as 0.
            long alarmTime = data.getLongExtra("time", 0);
            // The extra holds the first day's moment, so move it forward by whole days to today's
            // occurrence.
            if (System.currentTimeMillis() > alarmTime) {
                // Whole days come from integer division after adding 90 seconds, so a broadcast up
                // to 90 s early still maps to the coming occurrence. Example: stored time 08:20 on
                // day 1, now 08:19:30 on day 3; the gap is 2 days minus 30 s, plus 90 s gives 2
                // days plus 60 s, which divides to 2, so alarmTime becomes 08:20 on day 3.
                alarmTime += (System.currentTimeMillis() - alarmTime + 90L*1000L) / AlarmManager.INTERVAL_DAY * AlarmManager.INTERVAL_DAY;
            }
            Calendar currentTime = Calendar.getInstance();
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives 0 to
            // 6, the numbering the list entries must use.
            int currWeek = currentTime.get(Calendar.DAY_OF_WEEK) - 1;
            for (String item: workingDays) {
                // The Integer is unboxed for the comparison, so values compare numerically; a
                // notification is posted only when today is listed and now lies strictly within 90
                // seconds either side of today's alarm time.
                if (Integer.valueOf(item) == currWeek && System.currentTimeMillis() > alarmTime - 90L*1000L
                        && System.currentTimeMillis() < alarmTime + 90L*1000L){
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        // On API 26 and later the notification needs a channel, so it goes through
                        // showNotification with the application context.
                        onAlarmIntent(AppContext.getContext(), data);
                        return;
                    }
                    // Older versions build the notification here; setDefaults(-1) is DEFAULT_ALL,
                    // turning on default sound, vibration and lights, and the tap opens
                    // AttendanceActivityV2 without the broadcast's extras.
                    mNotificationManager.notify(1, new Notification.Builder(context)
                            .setContentIntent(PendingIntent.getActivity(context, 0,
                                    new Intent(context, AttendanceActivityV2.class), 0))
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentText(data.getStringExtra("dec"))
                            .setContentTitle("考勤提醒")
                            .setAutoCancel(true)
                            .setTicker("考勤提醒")
                            .setDefaults(-1)
                            .build());
                    // Returning after the first match keeps a weekday listed twice from notifying
                    // twice.
                    return;
                }
            }
        }
    }

    /**
     * Checks without locking first and again inside the class lock, so only callers arriving
     * before creation contend for the lock.
     */
    public static OaAlarmManager getInstance() {
        if (instance == null) {
            synchronized (OaAlarmManager.class) {
                if (instance == null) {
                    instance = new OaAlarmManager();
                }
            }
        }

        return instance;
    }

    /** 设置定时任务和上下班提醒任务 */
    public void setAlarm(Context cxt, AttendReminderBean item) {
        // Cleared first so it turns true only when this call schedules every alarm; with a state
        // other than "1" nothing is scheduled, earlier alarms stay registered and the flag stays
        // false.
        alarmSet = false;

        if (item.getcState().equals("1")) {
            Calendar alarmTime = Calendar.getInstance();
            AlarmManager alarmManager = (AlarmManager) cxt.getSystemService(Context.ALARM_SERVICE);

            try {
                // Joins today's date with the start time, which must be "HH:mm" since ":00" is
                // appended, then subtracts the reminder minutes: start "08:30" with reminder "10"
                // gives 08:30:00 minus 600000 ms, 08:20. The end moment adds its minutes instead,
                // so end "17:30" with "5" gives 17:35.
                long startTime = dateFormat.parse(String.format("%d-%d-%d %s:00", alarmTime.get(Calendar.YEAR), alarmTime.get(Calendar.MONTH) + 1, alarmTime.get(Calendar.DAY_OF_MONTH), item.getDtStartTime())).getTime() - Long.valueOf(item.getcStartReminderTime()) * 60L * 1000L;
                long endTime = dateFormat.parse(String.format("%d-%d-%d %s:00", alarmTime.get(Calendar.YEAR), alarmTime.get(Calendar.MONTH) + 1, alarmTime.get(Calendar.DAY_OF_MONTH), item.getDtEndTime())).getTime() + Long.valueOf(item.getcEndReminderTime()) * 60L * 1000L;

                // FLAG_UPDATE_CURRENT swaps in the new extras when a matching pending intent
                // exists, so calling setAlarm again updates the text, weekdays and time the
                // receiver reads.
                PendingIntent startPi = PendingIntent.getBroadcast(cxt, 0, new Intent(cxt, NfManger.class).putExtra("dec", String.format("离上班时间还有%s分钟，记得签到哦!", item.getcStartReminderTime())).setAction(ACTION_MORNING).putExtra("cWorkingDays", item.getcWorkingDays()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("time", startTime), PendingIntent.FLAG_UPDATE_CURRENT);
                // An end reminder of "0" selects the fixed message for reaching the off-work time;
                // any other value goes into the message as the minutes past it.
                PendingIntent endPi = PendingIntent.getBroadcast(cxt, 1, new Intent(cxt, NfManger.class).putExtra("dec", item.getcEndReminderTime().equals("0") ? "下班时间已到，记得签到哦!" : String.format("下班时间已过%s分钟，记得签到哦！", item.getcEndReminderTime())).setAction(ACTION_AFTERNOON).putExtra("cWorkingDays", item.getcWorkingDays()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("time", endTime), PendingIntent.FLAG_UPDATE_CURRENT);
                // An alarm with an equal pending intent replaces the earlier one; a start time
                // already past today fires right away, and the receiver's 90-second window then
                // keeps it from notifying.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, AlarmManager.INTERVAL_DAY, startPi);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, endTime, AlarmManager.INTERVAL_DAY, endPi);

                // Type 1 adds a second start and end pair, with the same reminder minutes, under
                // request codes 2 and 3 and the DOWN actions.
                if (item.getType() == 1) {
                    long startTime2 = dateFormat.parse(String.format("%d-%d-%d %s:00", alarmTime.get(Calendar.YEAR), alarmTime.get(Calendar.MONTH) + 1, alarmTime.get(Calendar.DAY_OF_MONTH), item.getDtStartTime2())).getTime() - Long.valueOf(item.getcStartReminderTime()) * 60L * 1000L;
                    long endTime2 = dateFormat.parse(String.format("%d-%d-%d %s:00", alarmTime.get(Calendar.YEAR), alarmTime.get(Calendar.MONTH) + 1, alarmTime.get(Calendar.DAY_OF_MONTH), item.getDtEndTime2())).getTime() + Long.valueOf(item.getcEndReminderTime()) * 60L * 1000L;
                    startPi = PendingIntent.getBroadcast(cxt, 2, new Intent(cxt, NfManger.class).putExtra("dec", String.format("离上班时间还有%s分钟，记得签到哦!", item.getcStartReminderTime())).setAction(ACTION_MORNING_DOWN).putExtra("cWorkingDays", item.getcWorkingDays()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("time", startTime2), PendingIntent.FLAG_UPDATE_CURRENT);
                    endPi = PendingIntent.getBroadcast(cxt, 3, new Intent(cxt, NfManger.class).putExtra("dec", item.getcEndReminderTime().equals("0") ? "下班时间已到，记得签到哦!" : String.format("下班时间已过%s分钟，记得签到哦！", item.getcEndReminderTime())).setAction(ACTION_AFTERNOON_DOWN).putExtra("cWorkingDays", item.getcWorkingDays()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("time", endTime2), PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime2, AlarmManager.INTERVAL_DAY, startPi);
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, endTime2, AlarmManager.INTERVAL_DAY, endPi);
                }

                alarmSet = true;
                LOG.debug("setAlarm" + dateFormat.format(new Date(endTime)), new Object[0]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pending intents match on component, action and request code but not on extras, so these bare
     * intents find the alarms setAlarm registered; all four are cancelled even if type 1 was never
     * used.
     */
    public void cancelAlarm(Context cxt) {
        LOG.debug("cancleAlarm", new Object[0]);
        PendingIntent startPi = PendingIntent.getBroadcast(cxt, 0, new Intent(cxt, NfManger.class).setAction(ACTION_MORNING), 0);
        PendingIntent endPi = PendingIntent.getBroadcast(cxt, 1, new Intent(cxt, NfManger.class).setAction(ACTION_AFTERNOON), 0);
        PendingIntent startPiDown = PendingIntent.getBroadcast(cxt, 2, new Intent(cxt, NfManger.class).setAction(ACTION_MORNING_DOWN), 0);
        PendingIntent endPiDown = PendingIntent.getBroadcast(cxt, 3, new Intent(cxt, NfManger.class).setAction(ACTION_AFTERNOON_DOWN), 0);

        AlarmManager alarmManager = (AlarmManager) cxt.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(startPi);
        alarmManager.cancel(endPi);
        alarmManager.cancel(startPiDown);
        alarmManager.cancel(endPiDown);
        alarmSet = false;
    }
}
