/*
 * Holds one shared Paint whose colour filter is a saturation ColorMatrix, taking the level from
 * the caller or from LabPreferences; init only sets up CrashHandler.
 */
package app.labs;

import android.app.Activity;
import android.app.Application;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import app.crash.CrashHandler;

public class SaturationFilter {

    public static Paint saturationPaint;

    public static void init(Application application){
        CrashHandler.getInstance().init(application);
    }

    /**
     * A negative value means use the stored saturation; 0 gives grayscale and 1 leaves colours
     * unchanged. The Paint is created on the first call and reused after that.
     */
    public static void applySaturation(Activity activity, float value){
        if(saturationPaint != null) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(value >= 0 ? value : LabPreferences.getInstance().getColorSaturation());
            saturationPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }else {
            saturationPaint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(value >= 0 ? value : LabPreferences.getInstance().getColorSaturation());
            saturationPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
    }
}
