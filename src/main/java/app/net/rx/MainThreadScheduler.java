package app.net.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The scheduler that runs work on the Android main thread, for {@code observeOn(..)}. */
public final class MainThreadScheduler {

  private MainThreadScheduler() {
  }

  public static Scheduler get() {
    return AndroidSchedulers.mainThread();
  }
}
