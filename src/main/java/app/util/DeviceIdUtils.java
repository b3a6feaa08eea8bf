/*
 * Produces a device identifier and keeps it in two places: the "imeiid" entry of the private
 * "IMEI_ID" preferences, and a text file that FileUtils reads and writes using platform and
 * cachedImei. getDeviceId reconciles these two stores and prefers the file copy when they differ.
 * When neither store has a value, it builds a new one with buildDeviceId, which hashes Build
 * property lengths, the serial and a seed. A value equal to buildDeviceId("") depends only on the
 * build, so several paths replace it with an id seeded from the current user id and a random UUID.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import app.util2.FileUtils;
import app.prefs.LoginPrefs;
import app.util2.HashUtils;

import java.lang.reflect.Method;
import java.util.UUID;
import app.util2.AppUtils;

/**
 * 生成/获取IMEI
 *
 */
public class DeviceIdUtils {
    public static String platform = "Android";
    public static String cachedImei = "";

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("IMEI_ID", Context.MODE_PRIVATE);
        String imei = pref.getString("imeiid", "");
        // With empty preferences, the file copy is tried first, then the first comma-separated
        // entry of imei.txt, and only after that is a fresh id generated.
        if (AppUtils.isEmpty(imei)) {
            String oldImei = FileUtils.readTextFile(platform, cachedImei);
            if (!AppUtils.isEmpty(oldImei)) {
                saveImei(context, oldImei);// 保存值
                return oldImei;
            }
            String pathImei = FileUtils.readTextFile("", "imei.txt");
            String[] arr = pathImei.split(",");
            if (AppUtils.isEmpty(pathImei) || arr.length == 0) {
                // With no usable imei.txt entry, a new id is built from the user id plus a random
                // UUID and written to both stores.
                return persistDeviceId(context, buildDeviceId(LoginPrefs.getCurrentUser(context).getCUserId() + UUID.randomUUID()), false);
            }
            // Passing isImeid=true makes persistDeviceId reject the entry if it equals
            // buildDeviceId("").
            return persistDeviceId(context, arr[0], true);
        } else {
            String oldImei = FileUtils.readTextFile(platform, cachedImei);
            // A stored value equal to buildDeviceId("") is replaced by the file copy if there is
            // one, otherwise by a freshly seeded id.
            if (buildDeviceId("").equals(imei)) {
                if (!AppUtils.isEmpty(oldImei)) {
                    saveImei(context, oldImei);// 保存值
                    return oldImei;
                }
                return persistDeviceId(context, buildDeviceId(LoginPrefs.getCurrentUser(context).getCUserId() + UUID.randomUUID()), false);
            }
            // 保存到缓存中
            if (AppUtils.isEmpty(oldImei))
                FileUtils.writeTextFile(platform, cachedImei, imei);
            else if (!oldImei.equals(imei)) { // 原路径存在数据，且与当前ID不同
                // When the file copy exists and differs, it wins and overwrites preferences; when
                // the file copy is empty, the preferences value is written back to the file.
                saveImei(context, oldImei);// 保存值
                return oldImei;
            }
        }
        return imei;
    }

    public static String buildDeviceId(String deviceId) {
        // The prefix "11" is followed by one digit per Build field, each the field's length mod 10
        // (a 12-character BRAND adds "2"), which gives 15 characters before the seed is appended.
        String DeviceId =
                "11" +
                        Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                        Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                        Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
                        Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
                        Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
                        Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
                        Build.USER.length() % 10 + // 13 digits
                        deviceId;

        String serial = "serial";
        try {
            // On API 26 and above, Build.SERIAL is read through reflection; any exception leaves
            // the literal "serial" in place.
            if (Build.VERSION.SDK_INT >= 26) {
                serial = Build.class.getField("SERIAL").get(null).toString();
            } else {
                serial = Build.SERIAL;
            }
        } catch (Exception ignored) {
        }

        // Without a seed, the id is a UUID whose two halves are the hash codes of the digit string
        // and the serial, which is then hashed; with a seed, the digits, the seed and the serial
        // are hashed together.
        if (TextUtils.isEmpty(deviceId)) {
            UUID deviceUuid = new UUID(DeviceId.hashCode(), serial.hashCode());
            DeviceId = deviceUuid.toString();
            DeviceId = HashUtils.hash(DeviceId);
        } else {
            DeviceId = HashUtils.hash(DeviceId + serial);
        }
        return DeviceId;
    }

    public static String persistDeviceId(Context context, String deviceId, boolean isImeid) {
        if (isImeid) {
            String buildDeviceId = buildDeviceId("");
            if (buildDeviceId.equals(deviceId)) {
                // The recursive call passes false, so it cannot recurse again.
                return persistDeviceId(context, buildDeviceId(LoginPrefs.getCurrentUser(context).getCUserId() + UUID.randomUUID()), false);
            }
        }
        // The file copy is written before preferences, so both stores hold the same value
        // afterwards.
        FileUtils.writeTextFile(platform, cachedImei, deviceId);
        saveImei(context, deviceId);// 保存值
        return deviceId;
    }

    public static String saveImei(Context context, String deviceId) {
        SharedPreferences pref = context.getSharedPreferences("IMEI_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("imeiid", deviceId);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a later read from the same preferences sees the new value.
        editor.apply();
        return deviceId;
    }

    public static String getSystemProperty(String propName, String defaultValue) {
        String value = defaultValue;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            // The hidden SystemProperties.get(String) is reached through reflection; only a thrown
            // Throwable keeps defaultValue, and any string that get returns, including an empty
            // one, replaces it.
            value = (String) get.invoke(null, propName);
        } catch (Throwable e) {
        }
        return value;
    }
}
