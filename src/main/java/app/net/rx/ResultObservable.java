/*
 * Wraps each Retrofit response from the source in a Result, and turns an upstream error into a
 * Result carrying that error followed by completion, so downstream never sees the source's errors
 * directly. Only if the downstream throws while receiving that error Result is an error signalled.
 * If that throws too, both go to the global handler.
 */
package app.net.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Response;

public final class ResultObservable<T> extends Observable<Result<T>> {
  public final Observable<Response<T>> source;

  public ResultObservable(Observable<Response<T>> source) {
    this.source = source;
  }

  @Override
  protected void subscribeActual(Observer<? super Result<T>> t) {
    source.subscribe(new ResultObserver<T>(t));
  }

  private static class ResultObserver<R> implements Observer<Response<R>> {
    public final Observer<? super Result<R>> downstream;

    public ResultObserver(Observer<? super Result<R>> observer) {
      this.downstream = observer;
    }

    @Override public void onNext(Response<R> response) {
      downstream.onNext(Result.ofResponse(response));
    }

    @Override public void onComplete() {
      downstream.onComplete();
    }

    @Override public void onError(Throwable throwable) {
      try {
        downstream.onNext(Result.<R>ofError(throwable));
      } catch (Throwable t) {
        try {
          downstream.onError(t);
        } catch (Throwable inner) {
          Exceptions.throwIfFatal(inner);
          RxJavaPlugins.onError(new CompositeException(t, inner));
        }
        return;
      }
      // Completion is sent only after the error Result is delivered, since an upstream error has
      // already ended the source.
      downstream.onComplete();
    }

    @Override public void onSubscribe(Disposable disposable) {
      downstream.onSubscribe(disposable);
    }
  }
}
