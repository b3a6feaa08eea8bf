package app.util;

import android.app.Activity;
import android.content.Context;

import app.util2.AppUtils;

/** Keyboard and toast helpers of the search screens; the work is done by AppUtils. */
public class CommonUtil {

    public static void hideKeyboard(Activity activity) {
        AppUtils.hideKeyboard(activity);
    }

    public static void showToast(Context context, String message) {
        AppUtils.showToast(context, message);
    }
}
