package app.face.result;

/**
 * Runnable that sets the status text color when run, so the change can be posted onto another
 * thread.
 */
public class SetTextColorTask2 implements Runnable {
   public final FaceLiveFragment fragment;
   public final int color;

   public SetTextColorTask2(FaceLiveFragment fragment, int color) {
      this.fragment = fragment;
      this.color = color;
   }

   @Override
   public void run() {
      FaceLiveFragment.getStatusText(fragment).setTextColor(color);
   }
}
