package app.util;

import android.hardware.SensorEvent;

/** Angles from sensor readings. */
public class SensorAngle {

    /**
     * The sideways tilt of the phone in degrees (-90..90), from an accelerometer event: 0 held
     * upright, positive tilted to the right.
     */
    public static float getRotationAngle(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        double angle = Math.toDegrees(Math.atan2(x, Math.max(Math.abs(y), 0.0001f)));
        return (float) Math.max(-90, Math.min(90, angle)) * (y < 0 ? -1 : 1);
    }
}
