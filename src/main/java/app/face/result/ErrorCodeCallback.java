package app.face.result;

import app.camera.error.CameraErrorCallback;
import app.camera.error.CameraException;

/**
 * Maps camera error codes to on-screen errors; codes other than 1, 3, 11 and 21 only print a stack
 * trace.
 */
public class ErrorCodeCallback implements CameraErrorCallback {
   public final FaceReadFragment presenter;

   public ErrorCodeCallback(FaceReadFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onError(CameraException error) {
      int code = error.getCode();
      if (code != 1) {
         // Code 3 is the only one shown with -2; codes 1, 11 and 21 all map to -1.
         if (code == 3) {
            FaceReadFragment.showError(this.presenter, -2, error.getErrorMessage());
         } else {
            if (code != 11 && code != 21) {
               error.printStackTrace();
               return;
            }

            FaceReadFragment.showError(this.presenter, -1, error.getErrorMessage());
         }
      } else {
         FaceReadFragment.showError(this.presenter, -1, error.getErrorMessage());
      }

   }
}
