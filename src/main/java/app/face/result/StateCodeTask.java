package app.face.result;

/**
 * Runnable that pushes a saved state value into the presenter's state view when run, so the change
 * can be posted onto another thread.
 */
public class StateCodeTask implements Runnable {
   public final FaceReadFragment presenter;
   public final int state;

   public StateCodeTask(FaceReadFragment presenter, int state) {
      this.presenter = presenter;
      this.state = state;
   }

   @Override
   public void run() {
      FaceReadFragment.getPresenter(presenter).getStateView().setState(state);
   }
}
