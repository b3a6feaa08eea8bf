package app.face.result;

/**
 * Runnable that sets the tip text from a string resource id when run, so the change can be posted
 * onto another thread.
 */
public class SetTextResTask implements Runnable {
   public final FaceReadFragment presenter;
   public final int textResId;

   public SetTextResTask(FaceReadFragment presenter, int textResId) {
      this.presenter = presenter;
      this.textResId = textResId;
   }

   @Override
   public void run() {
      FaceReadFragment.getTipTextView(presenter).setText(textResId);
   }
}
