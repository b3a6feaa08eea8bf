/*
 * Turns raw orientation sensor angles into screen rotations and wraps the sensor listener for
 * callers. OrientationWatcher owns an OrientationListener and shares its rotation field with it.
 * After startListening resets that field, the listener reports each new snapped rotation through
 * onRotationChanged until stopListening disables it.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public class OrientationUtils {

    /**
     * Snaps a sensor orientation to 0, 90, 180 or 270 degrees, or -1 when it lies between two positions.
     */
    public static int toRotationDegrees(int orientation) {
        // Angles under 40 or over 320 give 0. The bands 51–129, 141–219 and 231–309 give 90, 180
        // and 270, and the dead zones 40–50, 130–140, 220–230 and 310–320 give -1. For example,
        // 100 gives 90, 135 gives -1 and 350 gives 0.
        if (orientation <= 320 && orientation >= 40) {
            if (orientation > 50 && orientation < 130) {
                return 90;
            } else if (orientation > 140 && orientation < 220) {
                return 180;
            } else if (orientation > 230 && orientation < 310) {
                return 270;
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Any context that is not an Activity counts as not alive.
     */
    public static boolean isActivityAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        } else {
            return false;
        }
    }

    public abstract static class OrientationWatcher {

        public final OrientationEventListener listener;
        public int rotation;

        public OrientationWatcher(Context context) {
            // The listener is built with the application context, so it does not hold on to an
            // Activity.
            Context appContext = context.getApplicationContext();
            listener = new OrientationListener(this, appContext, SensorManager.SENSOR_DELAY_NORMAL);
        }

        public abstract void onRotationChanged(int rotation);

        public void stopListening() {
            listener.disable();
        }

        public void startListening() {
            stopListening();
            listener.enable();
            // -1 never equals a snapped rotation, so the first clear reading after starting is
            // always reported.
            rotation = -1;
        }
    }

}
