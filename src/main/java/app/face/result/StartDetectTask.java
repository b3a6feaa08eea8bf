package app.face.result;

/**
 * Starts detection on the presenter, passing the GL surface and live mode read at the moment it
 * runs.
 */
public class StartDetectTask implements Runnable {
   public final FaceReadFragment presenter;

   public StartDetectTask(FaceReadFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public void run() {
      FaceReadFragment.getPresenter(presenter).startDetect(FaceReadFragment.getGlSurfaceView(this.presenter), FaceReadFragment.getLiveMode(this.presenter));
   }
}
