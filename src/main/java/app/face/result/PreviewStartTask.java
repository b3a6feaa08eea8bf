package app.face.result;

/**
 * Opens the camera first, then starts live detection on it; this order must be kept.
 */
public class PreviewStartTask implements Runnable {
   public final FaceReadFragment presenter;

   public PreviewStartTask(FaceReadFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public void run() {
      FaceReadFragment.openCamera(presenter);
      FaceReadFragment.startLiveDetection(presenter);
   }
}
