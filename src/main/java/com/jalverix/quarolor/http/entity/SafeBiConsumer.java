/*
 * Wraps safeAccept so that a throw on the success path is rerun once as safeAccept(null, e), and
 * any failure of that rerun is dropped.
 */
package com.jalverix.quarolor.http.entity;

import io.reactivex.functions.BiConsumer;

import app.util2.AppContext;

public abstract class SafeBiConsumer<T, T2 extends Throwable> implements BiConsumer<T, Throwable> {


    public abstract void safeAccept(T t, Throwable t2) throws Exception;

    @Override
    public final void accept(T t, Throwable throwable) {
        try {
            safeAccept(t, throwable);
        } catch (Throwable e) {
            if (throwable == null) {
                onError(e);
            } else if (AppContext.isDebug()) {
                throwable.addSuppressed(e);
                throw new IllegalArgumentException(throwable);
            }
        }
    }

    public final void onError(Throwable e) {
        try {
            safeAccept(null, e);
        }catch (Exception ex){
        }
    }
}
