/*
 * Chooses one vendor push implementation for the device, then controls when that vendor's token is
 * reported to the IM server and when push is switched on or off. Static initialization detects the
 * OS type first, and the static block then picks pushVendor and the token prefix from it. Login,
 * token arrival and logout work through two shared flags: onImLogin marks the network ready and
 * lets the vendor fetch a token, setDeviceToken stores the token and calls subscribe, and
 * subscribe sends prefix plus token once per login. The remaining methods create notification
 * channels and show a guide popup when notifications are off.
 */
package com.jalverix.quarolor.im.imservice.push.PushDevice;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.jalverix.quarolor.im.imservice.callback.Packetlistener;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.vivo.push.PushClient;

import app.chat.api.ImActionController;
import logging.Logger;
import app.util.DeviceIdUtils;
import app.base.common.popup.NotificationGuidePopup;
import app.util2.AppContext;
import app.bridge.oppo.OppoPushClient;

import java.util.Calendar;
import java.util.List;

/**
 * 消息推送
 */

public class PushManager {
    public static Logger logger = Logger.getNamed(PushManager.class.getSimpleName());
    /**
     * Latest vendor token; it is replaced only when a different value arrives, which also clears
     * tokenSent so the new one gets reported.
     */
    public static String deviceToken = "";
    /**
     * True once a token report has been issued in the current login; it is set when the request
     * goes out, not when the server answers, and it stops repeat reports in subscribe.
     */
    public static volatile boolean tokenSent = false;
    /**
     * Set by onImLogin and cleared by onImLogout or disconnect; subscribe sends nothing while it
     * is false.
     */
    public static volatile boolean networkReady = false;

    public enum OsType {
        OsUnkown,
        OsXiaomi,
        OsHuawei,
        OsOppo,
        OsVivo,
    }

    /**
     * Only index 0 is read, as the part appended after the vendor tag in prefix.
     */
    public static final String[] multiPackage = {"", "tax_"};

    //选择哪个包，这里目前是只有1个所以就是只有个0
    public static IPushVendor pushVendor;
    /**
     * Static fields initialize in textual order, so this runs before the static block that
     * switches on it; detectOsType needs logger, which is already set above.
     */
    public static final OsType OS_TYPE = detectOsType();
    public static String prefix;

    /**
     * Delegates to the vendor chosen in the static block, which class loading has already run.
     */
    public static void init(Context context) {
        logger.info("init");
        pushVendor.init(context);
    }

    static {
        // 按厂商选择推送实现，并给上报的 token 加上厂商前缀
        switch (getOsType()) {
            case OsXiaomi:
                pushVendor = new PushMIUI();
                prefix = "ximi:" + multiPackage[0];
                break;
            case OsHuawei:
                prefix = multiPackage[0];
                pushVendor = new PushEMUI();
                break;
            case OsOppo:
                prefix = "oppo:" + multiPackage[0];
                pushVendor = new PushOPPO();
                break;
            case OsVivo:
                prefix = "vivo:" + multiPackage[0];
                pushVendor = new PushVIVO();
                break;
            // Unknown devices get an inline vendor with no push channel: on login it reports an
            // empty token directly, and it ignores enable requests.
            default:
                prefix = "";
                pushVendor = new PushDummy() {
                    @Override
                    public void onImLogin() {
                        IMLoginManager.instance().sendDeviceToken("", null);
                    }

                    @Override
                    public void enablePush(boolean enable) {
                    }
                };
                break;
        }
    }

    public static void onImLogin() {
        logger.info("onImLogin");
        networkReady = true;
        // Clearing tokenSent before the vendor call lets a token arriving during this login be
        // reported, even if one was sent in the previous session.
        tokenSent = false;
        pushVendor.onImLogin();
        // Sends a token cached from an earlier session; the call is not forced, so an empty token
        // is skipped here and left to the vendor callback through setDeviceToken.
        subscribe(false);
    }

    public static void onImLogout() {
        logger.info("onImLogout");
        networkReady = false;
        // Clearing both flags keeps subscribe inert until the next login.
        tokenSent = false;
        pushVendor.onImLogout();
    }

    public static OsType getOsType() {
        return OS_TYPE;
    }

    public static String getVersion() {
        // Example: on day 100 of the year, 100 / 3 is 33, giving "4.1.0-Push-33"; the suffix
        // changes every three days.
        return "4.1.0-Push-" + (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) / 3);
    }

    public static OsType detectOsType() {
        String miuiVerCode;
        String emuiLevel;

        // Checks run in a fixed order and the first match wins, so a device with this property set
        // is classed Xiaomi even if a later check would also pass.
        miuiVerCode = DeviceIdUtils.getSystemProperty("ro.miui.ui.version.code", "");
        if (!TextUtils.isEmpty(miuiVerCode)) {
            return OsType.OsXiaomi;
        }

        try {
            emuiLevel = DeviceIdUtils.getSystemProperty("ro.build.hw_emui_api_level", "0");
            // An empty value maps to -1 and the default "0" to 0, both below the threshold; a
            // non-numeric value throws, is caught below and falls through to the Oppo check.
            int apiLevel = TextUtils.isEmpty(emuiLevel) ? -1 : Integer.parseInt(emuiLevel);
            logger.info("getOsType: hw_emui_api_level: " + apiLevel);
            if (apiLevel >= 9) {
                return OsType.OsHuawei;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("getOsType: " + e);
        }

        // Oppo and Vivo are detected through their push SDKs' own support checks against the
        // application context.
        if (OppoPushClient.isSupported(AppContext.getContext())) {
            return OsType.OsOppo;
        }

        if (PushClient.getInstance(AppContext.getContext()).isSupport()) {
            return OsType.OsVivo;
        }

        return OsType.OsUnkown;
    }

    public static void setDeviceToken(String newDeviceToken) {
        logger.info("setDeviceToken: " + newDeviceToken + ", tokenSent: " + tokenSent + ", networkReady" + networkReady);

        // TextUtils.equals treats two nulls as equal; repeating the same token keeps tokenSent, so
        // the subscribe below returns early.
        if (!TextUtils.equals(deviceToken, newDeviceToken)) {
            deviceToken = newDeviceToken;
            tokenSent = false;
        }

        // Forced, so even an empty token is reported once the network is ready.
        subscribe(true);
    }

    public static void subscribe(boolean force) {
        logger.info("subscribe");
        // Example: after onImLogin with no cached token, subscribe(false) returns here; when the
        // vendor later calls setDeviceToken with a value, the forced call passes this check and
        // sends it.
        if (tokenSent || !networkReady || (!force && TextUtils.isEmpty(deviceToken))) {
            return;
        }

        // For an Oppo device with token abc this is "oppo:" plus multiPackage[0] plus "abc".
        String ts = prefix + deviceToken;
        logger.info("trySendToken: " + ts + ", tokenSent: " + tokenSent + ", networkReady" + networkReady);

        // The callbacks are empty, so a failed or timed-out report is not retried; tokenSent stays
        // true until the next logout or token change.
        IMLoginManager.instance().sendDeviceToken(ts, new Packetlistener() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFaild() {
            }

            @Override
            public void onTimeout() {
            }
        });

        tokenSent = true;
        // Vendor push is enabled only after a report has been issued.
        pushVendor.enablePush(true);
    }

    public static void unsubscribe() {
        logger.info("unsubscribe");

        // When a token was reported, it is overwritten with an empty one first, and the IM logout
        // waits for that request to succeed, fail or time out; otherwise logout happens at once.
        if (tokenSent) {
            IMLoginManager.instance().sendDeviceToken("", new Packetlistener() {
                @Override
                public void onSuccess(Object response) {
                    ImActionController.getInstance().logOut();
                }

                @Override
                public void onFaild() {
                    ImActionController.getInstance().logOut();
                }

                @Override
                public void onTimeout() {
                    onFaild();
                }
            });

            // Cleared right after the request is issued, before its callback runs.
            tokenSent = false;
        } else {
            ImActionController.getInstance().logOut();
        }

        // Runs on both branches, without waiting for the logout callback.
        pushVendor.enablePush(false);
    }

    public static void disconnect() {
        // Only blocks further token reports; tokenSent is left as is, and reporting resumes after
        // the next onImLogin.
        networkReady = false;
    }

    public static void setBadgeCount(Notification notification, int badgeCount) {
        pushVendor.setBadgeCount(notification, badgeCount);
    }

    public static void guideXiaomi(Activity activity) {
        // Notification channels exist only from Android O, so earlier versions get no channels and
        // no guide.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;

        /** 消息渠道 **/
        NotificationChannel ch = new NotificationChannel(
                activity.getPackageName(),
                "消息通知",
                NotificationManager.IMPORTANCE_HIGH);
        ch.setDescription("消息通知的声音与震动配置选项");
        // Creating a channel whose id already exists does not reset an importance the user has
        // changed, so repeated calls keep user settings.
        notificationManager.createNotificationChannel(ch);

        /** 其他渠道 **/
        ch = new NotificationChannel(
                activity.getPackageName() + "1",
                "其他通知",
                NotificationManager.IMPORTANCE_HIGH);
        ch.setDescription("下载功能的声音与震动配置选项");
        // The second channel is made silent: no vibration, no sound and a zero-length vibration
        // pattern.
        ch.enableVibration(false);
        ch.setSound(null, null);
        ch.setVibrationPattern(new long[]{0});
        notificationManager.createNotificationChannel(ch);

        // Reads the message channel back so the check sees the importance the user actually set,
        // not the value requested above.
        ch = notificationManager.getNotificationChannel(activity.getPackageName());
        if (ch == null || ch.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            /* 指引用户开启通知 **/
            new NotificationGuidePopup(activity, activity.getPackageName()).showAt(activity.getWindow().getDecorView());
        }
    }

    public static void guideHuawei(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;
        NotificationChannel channel = notificationManager.getNotificationChannel("com.huawei.android.pushagent.low");
        /** 推送渠道不存在时，删除以包名命名的渠道后重建 */
        if (channel == null) {
            // Without the push agent's channel, the package-named message channel is removed and
            // the push agent's id takes over the message-channel name.
            notificationManager.deleteNotificationChannel(activity.getPackageName());
            /** 其他渠道 **/
            NotificationChannel ch1 = new NotificationChannel(
                    activity.getPackageName() + "1",
                    "其他通知",
                    NotificationManager.IMPORTANCE_HIGH);
            ch1.setDescription("下载功能的声音与震动配置选项");
            ch1.enableVibration(false);
            ch1.setSound(null, null);
            ch1.setVibrationPattern(new long[]{0});
            notificationManager.createNotificationChannel(ch1);
            /** 消息渠道 **/
            NotificationChannel ch2 = new NotificationChannel(
                    "com.huawei.android.pushagent.low",
                    "消息通知",
                    NotificationManager.IMPORTANCE_HIGH);
            ch2.setDescription("消息通知的声音与震动配置选项");
            notificationManager.createNotificationChannel(ch2);
        } else {
            /** 消息渠道 **/
            NotificationChannel ch = new NotificationChannel(
                    activity.getPackageName(),
                    "消息通知",
                    NotificationManager.IMPORTANCE_HIGH);
            ch.setDescription("消息通知的声音与震动配置选项");
            notificationManager.createNotificationChannel(ch);
            /** 其他渠道 **/
            NotificationChannel ch1 = new NotificationChannel(
                    activity.getPackageName() + "1",
                    "其他通知",
                    NotificationManager.IMPORTANCE_HIGH);
            ch1.setDescription("下载功能的声音与震动配置选项");
            ch1.enableVibration(false);
            ch1.setSound(null, null);
            ch1.setVibrationPattern(new long[]{0});
            notificationManager.createNotificationChannel(ch1);
            /** 推送渠道 **/
            NotificationChannel ch2 = new NotificationChannel(
                    "com.huawei.android.pushagent.low",
                    "推送通知",
                    NotificationManager.IMPORTANCE_HIGH);
            ch2.setDescription("推送通知的声音与震动配置选项");
            notificationManager.createNotificationChannel(ch2);

            // Tests the channel object fetched before the channels were recreated above, so the
            // check sees the importance the user had left.
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            /** 指引用户开启通知 **/
                new NotificationGuidePopup(activity, channel.getId()).showAt(activity.getWindow().getDecorView());
            }
        }
    }

    public static boolean isUiProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On some devices getRunningAppProcesses can return null, which is treated as not the UI process.
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos == null) {
            return false;
        }
        // The UI process is the one whose process name equals the package name, so a process with
        // any other name returns false.
        String mainProcName = context.getPackageName();
        int myPid = android.os.Process.myPid();

        logger.info("isUiProcess:" + myPid + ", " + mainProcName);
        for (ActivityManager.RunningAppProcessInfo info : procInfos) {
            if (info.pid == myPid && mainProcName.equals(info.processName)) {
                return true;
            }
        }
        logger.info("isUiProcess: false");
        return false;
    }

    public static void check(Activity activity) {
        // An app-wide block is handled first, with an empty channel id in the popup, and the
        // per-vendor channel checks are skipped.
        if(!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            /* 指引用户开启通知 **/
            new NotificationGuidePopup(activity, "").showAt(activity.getWindow().getDecorView());
            return;
        }

        switch (getOsType()) {
            case OsXiaomi:
                guideXiaomi(activity);
                break;
            case OsHuawei:
                guideHuawei(activity);
                break;
            // Oppo, Vivo and unknown devices get no channel setup here.
            case OsOppo:
            case OsVivo:
            default:
                break;
        }
    }

    public static void enterActivity(Activity activity) {
        logger.info("enterActivity");
        pushVendor.enterActivity(activity);
    }
}
