/*
 * Runs a Retrofit call synchronously on the subscribing thread, emits its one response, then
 * completes. Each subscription clones the call so the observable can be subscribed more than once,
 * and disposing cancels that clone. Cancellation is checked after execution and before each
 * signal, so a disposed subscriber gets nothing further.
 */
package app.net.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Call;
import retrofit2.Response;

public final class ExecuteObservable<T> extends Observable<Response<T>> {
  public final Call<T> call;

  public ExecuteObservable(Call<T> call) {
    this.call = call;
  }

  @Override
  protected void subscribeActual(Observer<? super Response<T>> observer) {
    Call<T> call = this.call.clone();
    observer.onSubscribe(new CallDisposable(call));

    boolean terminated = false;
    try {
      Response<T> response = call.execute();
      if (!call.isCanceled()) {
        observer.onNext(response);
      }
      if (!call.isCanceled()) {
        terminated = true;
        observer.onComplete();
      }
    } catch (Throwable t) {
      Exceptions.throwIfFatal(t);
      // An exception thrown out of onComplete cannot become onError after termination, so it goes
      // to the global handler; an error after cancellation is dropped.
      if (terminated) {
        RxJavaPlugins.onError(t);
      } else if (!call.isCanceled()) {
        try {
          observer.onError(t);
        } catch (Throwable inner) {
          Exceptions.throwIfFatal(inner);
          RxJavaPlugins.onError(new CompositeException(t, inner));
        }
      }
    }
  }

  private static final class CallDisposable implements Disposable {
    public final Call<?> call;

    public CallDisposable(Call<?> call) {
      this.call = call;
    }

    @Override public void dispose() {
      call.cancel();
    }

    @Override public boolean isDisposed() {
      return call.isCanceled();
    }
  }
}
