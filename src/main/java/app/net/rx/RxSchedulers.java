package app.net.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Schedulers the OA screens observe their requests on. */
public final class RxSchedulers {

  private RxSchedulers() {
  }

  public static Scheduler mainThread() {
    return AndroidSchedulers.mainThread();
  }
}
