package app.ui.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Dp to pixel conversion from the display density that init read, and the screen width in pixels
 * (targetWidth), which image scaling uses as its target. init must run before dpToPx.
 */
public class DpConverter {
    public static float density = 1f;
    public static int targetWidth;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        targetWidth = metrics.widthPixels;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
