package app.face.result;

import app.camera.video.config.RecordSpec;
import app.camera.video.config.StringProvider;

/**
 * StringProvider that always returns the value it was built with, whatever spec is passed in.
 */
public class FixedStringProvider implements StringProvider {
   public final FaceReadFragment presenter;
   public final String value;

   public FixedStringProvider(FaceReadFragment presenter, String value) {
      this.presenter = presenter;
      this.value = value;
   }

   @Override
   public String get(RecordSpec spec) {
      return value;
   }
}
