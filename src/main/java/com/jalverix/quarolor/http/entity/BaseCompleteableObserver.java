/*
 * Completable observer whose only behavior is in onError: a timeout, a refused connection or a
 * Retrofit HTTP error shows a short toast, while other errors, completion and subscription do
 * nothing.
 */
package com.jalverix.quarolor.http.entity;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import app.net.ApiCallback;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class BaseCompleteableObserver implements CompletableObserver {
    public Context mContext;

    public BaseCompleteableObserver(Context mContext, Dialog dialog, ApiCallback<Boolean> callBack) {
        this.mContext = mContext;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException
                || e instanceof ConnectException
                || e instanceof HttpException) {
            // mContext is passed straight to Toast.makeText without a check, so it must be a
            // usable context.
            Toast.makeText(mContext, "网络不太好", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
