/*
 * Every dialog call goes through canShow and every callback call is null-checked, so either one
 * can be omitted; a failing success callback is rerouted into the error path.
 */
package com.jalverix.quarolor.http.entity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;

import app.net.ApiCallback;
import app.util2.OrientationUtils;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Observes one API response, from a Single or an Observable: shows the dialog while the request
 * runs and hands the result (or the error) to the callback.
 */
public class BaseObserver<T> implements SingleObserver<T>, Observer<T> {
    public ApiCallback<T> mCallBack;
    public Dialog mDialog;
    public Context mContext;

    public BaseObserver(Context context, ApiCallback<T> callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
    }

    public BaseObserver(Context context, Dialog dialog, ApiCallback<T> callBack) {
        this.mContext = context;
        mDialog = dialog;
        this.mCallBack = callBack;
    }


    /**
     * True only when a dialog was supplied and OrientationUtils.isActivityAlive accepts the
     * context, so show and dismiss are skipped once the screen is gone.
     */
    private boolean canShow() {
        return mDialog != null && OrientationUtils.isActivityAlive(mContext);
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (canShow()) {
            mDialog.show();
        }
    }

    @SuppressLint({"DefaultLocale"})
    @Override
    public void onError(Throwable e) {
        try {
            if (canShow()) {
                mDialog.dismiss();
            }
            if (mCallBack != null) {
                // Both failure overloads run, the one taking the throwable first.
                mCallBack.failure(e);
                mCallBack.failure();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onSuccess(T t) {
        try {
            if (canShow()) {
                mDialog.dismiss();
            }
            if (mCallBack != null) {
                mCallBack.success(t);
            }
        } catch (Exception e) {
            // A throw from success is reported through onError, so the callback gets both failure
            // calls even after success started.
            onError(e);
        }

    }

    /** An Observable's response is handled as a Single's. */
    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {
        // Dismisses only if the dialog is still showing, since onSuccess or onError may already
        // have dismissed it.
        if (canShow() && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
