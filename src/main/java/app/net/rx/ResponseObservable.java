/*
 * Asynchronous counterpart of the executing observable. Each subscription clones the call, gives
 * the subscriber a disposable that cancels the clone, then enqueues the clone so Retrofit reports
 * back through the callback below. A response is emitted and followed by completion, and a
 * transport failure becomes onError. Each callback first checks cancellation, so nothing reaches a
 * disposed subscriber.
 */
package app.net.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseObservable<T> extends Observable<Response<T>> {
  public final Call<T> call;

  public ResponseObservable(Call<T> call) {
    this.call = call;
  }

  @Override
  protected void subscribeActual(Observer<? super Response<T>> observer) {
    Call<T> call = this.call.clone();
    ResponseCallback<T> callback = new ResponseCallback<T>(call, observer);
    // onSubscribe comes before enqueue so the subscriber can dispose before the request even
    // starts.
    observer.onSubscribe(callback);
    call.enqueue(callback);
  }

  private static final class ResponseCallback<T> implements Disposable, Callback<T> {
    public final Call<?> call;
    public final Observer<? super Response<T>> observer;
    public boolean completed = false;

    public ResponseCallback(Call<?> call, Observer<? super Response<T>> observer) {
      this.call = call;
      this.observer = observer;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
      if (call.isCanceled()) return;

      try {
        observer.onNext(response);

        if (!call.isCanceled()) {
          completed = true;
          observer.onComplete();
        }
      } catch (Throwable t) {
        // If onComplete itself threw, the stream has already ended, so the error goes to the
        // global handler instead of a second terminal signal.
        if (completed) {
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

    @Override
    public void onFailure(Call<T> call, Throwable t) {
      // A failure after cancellation is expected and is dropped.
      if (call.isCanceled()) return;

      try {
        observer.onError(t);
      } catch (Throwable inner) {
        Exceptions.throwIfFatal(inner);
        RxJavaPlugins.onError(new CompositeException(t, inner));
      }
    }

    @Override
    public void dispose() {
      call.cancel();
    }

    @Override
    public boolean isDisposed() {
      return call.isCanceled();
    }
  }
}
