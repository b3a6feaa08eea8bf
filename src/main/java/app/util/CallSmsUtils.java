/*
 * Hands a phone number to the system dialer or SMS composer through implicit intents and turns
 * failures into a toast instead of an exception.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import app.util2.AppUtils;

public class CallSmsUtils {

    /**
     * 拨号
     *
     * @param activity
     * @param ph
     */
    public static void dial(Activity activity, String ph) {
        try {
            Uri uri = Uri.parse("" + ph);
            // ACTION_DIAL only fills in the dialer; the user still places the call.
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            activity.startActivity(it);
        } catch (ActivityNotFoundException e) {
            AppUtils.showInfoToast(activity, "您的设备不支持打电话");
        } catch (Exception e) {
            AppUtils.showInfoToast(activity, "");
        }
    }

    /**
     * 发短信
     *
     * @param activity
     * @param ph
     * @param message
     */
    public static void sendSms(Activity activity, String ph, String message) {
        try {
            // The smsto: URI addresses the recipient and the sms_body extra prefills the text; the
            // user sends it from the messaging app.
            Uri uri = Uri.parse("smsto:" + ph);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.putExtra("sms_body", message);
            activity.startActivity(it);
        } catch (ActivityNotFoundException e) {
            AppUtils.showInfoToast(activity, "您的设备不支持发短信");
        } catch (Exception e) {
            AppUtils.showInfoToast(activity, "");
        }
    }


}
