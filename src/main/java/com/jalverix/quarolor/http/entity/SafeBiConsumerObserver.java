/*
 * Splits a (value, error) pair into accept(value) or accept(error); a throw from accept(value) is
 * sent to accept(error), and throws there are dropped.
 */
package com.jalverix.quarolor.http.entity;

import io.reactivex.functions.BiConsumer;

import app.util2.AppContext;

public abstract class SafeBiConsumerObserver<T> implements BiConsumer<T, Throwable> {
    public abstract void accept(Throwable t) throws Exception;
    public abstract void accept(T t) throws Exception;

    @Override
    public final void accept(T t, Throwable throwable) {
        // A non-null value wins even when throwable is also set.
        if (t != null) {
            try {
                accept(t);
            }catch (Throwable e){
                onError(e);
            }
        }else if (throwable!=null){
            onError(throwable);
        }else{
            if (AppContext.isDebug()){
                throw new IllegalStateException("All is Null");
            }
        }
    }

    public final void onError(Throwable e) {
        try {
            accept(e);
        }catch (Exception ex){
        }
    }
}
