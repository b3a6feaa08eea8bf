/*
 * Turns a Retrofit call into an RxJava type according to flags fixed at construction. It picks an
 * asynchronous or synchronous base stream of responses, optionally maps it to Results or bodies,
 * and optionally subscribes on the given scheduler. It then converts the stream to a Flowable,
 * Completable, Single or Maybe, checked in that order, or returns the plain Observable.
 */
package app.net.rx;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

/**
 * A call adapter which wraps calls in observables.
 */
public final class RxCallAdapter<R> implements CallAdapter<R, Object> {
  public final Type responseType;
  public final Scheduler scheduler;
  public final boolean isAsync;
  public final boolean isResult;
  public final boolean isBody;
  public final boolean isBackpressure;
  public final boolean isCompletable;
  public final boolean isSingle;
  public final boolean isMaybe;

  public RxCallAdapter(Type responseType, Scheduler scheduler, boolean isAsync,
      boolean isResult, boolean isBody, boolean isBackpressure,
      boolean isCompletable, boolean isSingle, boolean isMaybe) {
    this.responseType = responseType;
    this.scheduler = scheduler;
    this.isAsync = isAsync;
    this.isResult = isResult;
    this.isBody = isBody;
    this.isBackpressure = isBackpressure;
    this.isCompletable = isCompletable;
    this.isSingle = isSingle;
    this.isMaybe = isMaybe;
  }

  @Override public Type responseType() {
    return responseType;
  }

  @Override public Object adapt(final Call<R> call) {
    Observable<?> observable = isAsync
        ? new ResponseObservable<R>(call)
        : new ExecuteObservable<R>(call);
    // Result wins when both flags are set; with neither flag, the raw Response objects are
    // emitted.
    if (isResult) {
      observable = new ResultObservable<R>((Observable<Response<R>>) observable);
    } else if (isBody) {
      observable = new BodyObservable<R>((Observable<Response<R>>) observable);
    }

    if (scheduler != null) {
      observable = observable.subscribeOn(scheduler);
    }

    if (isBackpressure) {
      // LATEST keeps only the newest item when the subscriber has not requested more.
      return observable.toFlowable(BackpressureStrategy.LATEST);
    }
    if (isCompletable) {
      return observable.ignoreElements();
    }
    if (isSingle) {
      return observable.singleOrError();
    }
    if (isMaybe) {
      // singleElement completes empty when nothing is emitted, where singleOrError above would
      // signal an error.
      return observable.singleElement();
    }
    return observable;
  }
}
