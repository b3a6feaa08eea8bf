/*
 * Passes an RxJava Single or Observable result to an ApiCallback while moving an IMutiStatusView
 * to a matching state; neither statusView nor callBack is null-checked, so both must be supplied.
 */
package com.jalverix.quarolor.http.entity;

import app.net.ApiCallback;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class WithLoaddingObserver<T> implements SingleObserver<T>, Observer<T> {

    public IMutiStatusView statusView;
    public ApiCallback<T> callBack;

    public WithLoaddingObserver(IMutiStatusView statusView, ApiCallback<T> callBack) {
        this.statusView = statusView;
        this.callBack = callBack;
    }


    @Override
    public void onError(Throwable e) {
        // Timeouts and HTTP errors map to NETWORKERROR, a refused connection to NONETWORK, and any
        // other throwable to ONCOMPLETE.
        if (e instanceof SocketTimeoutException) {//网络超时
            statusView.setStatus(IMutiStatusView.MutiStatus.NETWORKERROR);
        } else if (e instanceof ConnectException) {//网络中断
            statusView.setStatus(IMutiStatusView.MutiStatus.NONETWORK);
        }else if (e instanceof HttpException) {
            statusView.setStatus(IMutiStatusView.MutiStatus.NETWORKERROR);
        } else {
            statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        }
        callBack.failure(e);
        callBack.failure();
    }

    @Override
    public void onSuccess(T t) {
        try {
            callBack.success(t);
            // Set only after success returns; if success throws, onError picks the status from
            // that exception (ONCOMPLETE unless it is one of the network types) and calls both
            // failure overloads.
            statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        }catch (Exception e){
            onError(e);
        }


    }

    /**
     * Leaves the status unchanged; nothing in this class sets LOADDING or NODATA.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    /** An Observable's response is handled as a Single's. */
    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {
    }

}
