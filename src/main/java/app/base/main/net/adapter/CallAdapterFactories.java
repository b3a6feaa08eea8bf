package app.base.main.net.adapter;

import app.net.rx.Result;
import app.net.rx.RxCallAdapter;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Call adapter factories that turn the API methods' Observable, Single, Maybe, Flowable and
 * Completable return types into calls through {@link RxCallAdapter}.
 */
public final class CallAdapterFactories extends CallAdapter.Factory {

    /** Requests run through OkHttp's own dispatcher (enqueue). */
    public static CallAdapterFactories createAsync() {
        return new CallAdapterFactories(null, true);
    }

    /** Requests run on the subscribing thread (execute). */
    public static CallAdapterFactories createSync() {
        return new CallAdapterFactories(null, false);
    }

    public final Scheduler scheduler;
    public final boolean isAsync;

    public CallAdapterFactories(Scheduler scheduler, boolean isAsync) {
        this.scheduler = scheduler;
        this.isAsync = isAsync;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);

        if (rawType == Completable.class) {
            return new RxCallAdapter<Object>(Void.class, scheduler, isAsync, false, true, false, true, false, false);
        }

        boolean isFlowable = rawType == Flowable.class;
        boolean isSingle = rawType == Single.class;
        boolean isMaybe = rawType == Maybe.class;
        if (rawType != Observable.class && !isFlowable && !isSingle && !isMaybe) {
            return null;
        }

        if (!(returnType instanceof ParameterizedType)) {
            String name = isFlowable ? "Flowable" : isSingle ? "Single" : isMaybe ? "Maybe" : "Observable";
            throw new IllegalStateException(name + " return type must be parameterized as " + name
                    + "<Foo> or " + name + "<? extends Foo>");
        }

        boolean isResult = false;
        boolean isBody = false;
        Type responseType;
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Class<?> rawObservableType = getRawType(observableType);
        if (rawObservableType == Response.class) {
            if (!(observableType instanceof ParameterizedType)) {
                throw new IllegalStateException("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
            }
            responseType = getParameterUpperBound(0, (ParameterizedType) observableType);
        } else if (rawObservableType == Result.class) {
            if (!(observableType instanceof ParameterizedType)) {
                throw new IllegalStateException("Result must be parameterized as Result<Foo> or Result<? extends Foo>");
            }
            responseType = getParameterUpperBound(0, (ParameterizedType) observableType);
            isResult = true;
        } else {
            responseType = observableType;
            isBody = true;
        }

        return new RxCallAdapter<Object>(responseType, scheduler, isAsync, isResult, isBody, isFlowable,
                false, isSingle, isMaybe);
    }
}
