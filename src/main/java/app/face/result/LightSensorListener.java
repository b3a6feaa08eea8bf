package app.face.result;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.normal.tools.WLogger;

/**
 * Tracks light-sensor readings and switches the dark state only when the lux crosses the
 * configured threshold.
 */
public class LightSensorListener implements SensorEventListener {
   public final FaceLiveFragment fragment;

   public LightSensorListener(FaceLiveFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   @Override
   public void onSensorChanged(SensorEvent event) {
      if (event != null) {
         if (event.sensor != null) {
            int type = event.sensor.getType();

            if (type != Sensor.TYPE_LIGHT) {
               return;
            }

            WLogger.d(FaceLiveFragment.getLogTag(), "获取光线强度");
            // Light sensors put illuminance in values[0]; it is capped at 100000 so the int cast
            // below stays small.
            float lux = event.values[0];
            WLogger.d(FaceLiveFragment.getLogTag(), "lux=" + lux);
            if (lux > 100000.F) {
               lux = 100000.F;
            }

            FaceLiveFragment.setLuxText(fragment, String.valueOf((int) lux));
            if (FaceVerifyConfig.getInstance().displayInfoInUI()) {
               // This debug text shows the light difference, not the lux value that was just
               // stored.
               FaceLiveFragment.getLuxText(fragment).setText("lightDiffLux =" + FaceLiveFragment.getLightDiffLux(fragment));
            }

            if (FaceLiveFragment.getLightSensor(fragment).isLightSensor()) {
               WLogger.d(FaceLiveFragment.getLogTag(), "有光线传感器，需要比较光线");
               // Float.parseFloat throws if the configured lux is not numeric. A value equal to
               // the threshold counts as dark.
               if (Float.compare(lux, Float.parseFloat(FaceLiveFragment.getLightSensor(fragment).getLightLux())) > 0) {
                  // Acts only when crossing into light; a reading that stays bright changes
                  // nothing. State 8 is the bright state.
                  if (!FaceLiveFragment.isDark(fragment)) {
                     return;
                  }

                  WLogger.d(FaceLiveFragment.getLogTag(), "光线由暗变亮了");
                  FaceLiveFragment.setLightState(fragment, 8);
                  FaceLiveFragment.setLightFlag(fragment, false);
               } else {
                  WLogger.i(FaceLiveFragment.getLogTag(), "太暗或不均匀");
                  // Acts only on first becoming dark, so repeated dark readings do not reset the
                  // state.
                  if (FaceLiveFragment.isDark(fragment)) {
                     return;
                  }

                  FaceLiveFragment.setLightState(fragment, 0);
                  FaceLiveFragment.setLightFlag(fragment, true);
                  return;
               }
            } else {
               WLogger.d(FaceLiveFragment.getLogTag(), "没有光线传感器，不比较光线");
            }

            return;
         }

         WLogger.e(FaceLiveFragment.getLogTag(), "light event.sensor is null");
         if (!FaceVerifyConfig.getInstance().displayInfoInUI()) {
            return;
         }

         FaceLiveFragment.getLuxText(fragment).setText("light event.sensor is null");
      } else {
         WLogger.e(FaceLiveFragment.getLogTag(), "light event is null");
         if (!FaceVerifyConfig.getInstance().displayInfoInUI()) {
            return;
         }

         FaceLiveFragment.getLuxText(fragment).setText("light event is null");
      }

   }
}
