package app.face.result;

import android.hardware.Camera;

import app.camera.device.legacy.LegacyCamera;
import app.camera.device.legacy.ParametersConfigurator;

/**
 * Forces the NV21 preview format on every legacy camera configure, whatever the format previously
 * set.
 */
public class PreviewFormatConfigurator implements ParametersConfigurator {
   public final FaceReadFragment presenter;

   public PreviewFormatConfigurator(FaceReadFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public void configure(Camera.Parameters parameters, LegacyCamera camera) {
      // 17 is ImageFormat.NV21
      parameters.setPreviewFormat(17);
   }
}
