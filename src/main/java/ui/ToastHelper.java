package ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class ToastHelper {
    public static void showCustomToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
