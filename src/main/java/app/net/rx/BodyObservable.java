/*
 * Adapts a stream of Retrofit responses into a stream of their bodies. Each successful response
 * emits its body downstream. The first unsuccessful one becomes a ResponseException error and
 * marks the observer terminated; after that, a completion from the source is swallowed and a
 * further error is reported as a bug to the global RxJava error handler. Subscription passes
 * straight through to the source.
 */
package app.net.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Response;

/**
 * A body-only variant of {@linkplain ResultObservable}.
 *
 */
public final class BodyObservable<T> extends Observable<T> {
  public final Observable<Response<T>> source;

  public BodyObservable(Observable<Response<T>> source) {
    this.source = source;
  }

  @Override
  protected void subscribeActual(Observer<? super T> t) {
    source.subscribe(new BodyObserver<T>(t));
  }

  private static class BodyObserver<R> implements Observer<Response<R>> {
    public final Observer<? super R> downstream;
    public boolean terminated;

    public BodyObserver(Observer<? super R> downstream) {
      this.downstream = downstream;
    }

    @Override public void onNext(Response<R> response) {
      if (response.isSuccessful()) {
        downstream.onNext(response.body());
      } else {
        terminated = true;
        ResponseException t = new ResponseException(response);
        try {
          // If the downstream throws while handling this error, both throwables go to the global
          // handler together, because the stream has already terminated.
          downstream.onError(t);
        } catch (Throwable inner) {
          Exceptions.throwIfFatal(inner);
          RxJavaPlugins.onError(new CompositeException(t, inner));
        }
      }
    }

    @Override public void onComplete() {
      if (!terminated) {
        downstream.onComplete();
      }
    }

    @Override public void onError(Throwable throwable) {
      if (!terminated) {
        downstream.onError(throwable);
      } else {
        // Reaching this branch means the source signalled an error after this observer had already
        // emitted one.
        Throwable broken = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
        broken.initCause(throwable);
        RxJavaPlugins.onError(broken);
      }
    }

    @Override public void onSubscribe(Disposable disposable) {
      downstream.onSubscribe(disposable);
    }
  }
}
