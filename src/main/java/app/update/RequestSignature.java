package app.update;

import java.security.MessageDigest;

import app.http.interceptor.VersionHeaderInterceptor;

/**
 * The timestamp and signature the basic-data (invoice title) service asks for: the MD5 hex of
 * the app key followed by the timestamp, taken when the class loads.
 */
public class RequestSignature {
    public static String timestamp = String.valueOf(System.currentTimeMillis());
    public static String signature = md5(VersionHeaderInterceptor.appKey + timestamp);

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
