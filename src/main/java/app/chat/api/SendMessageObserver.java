/*
 * Chains a second request onto a first one. When the first reply arrives, it posts id and the text
 * gathered in content to the friend service's postScanUser. That call is subscribed on the io
 * scheduler and observed on the main thread, with a BaseObserver reporting to callback. If the
 * first request fails, the second request is never made and callback.failure() is called.
 */
package app.chat.api;

import android.content.Context;

import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;

import okhttp3.ResponseBody;

import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;

public class SendMessageObserver extends SafeBiConsumerObserver<ResponseBody> {

    public final ImActionController owner;
    public final String id;
    /**
     * A mutable builder read only when the reply arrives, so anything appended to it before that
     * moment is included in what is sent.
     */
    public final StringBuilder content;
    public final Context context;
    /**
     * Receives the outcome of the second request through BaseObserver, or failure() if the first
     * one fails.
     */
    public final ApiCallback callback;

    public SendMessageObserver(ImActionController owner, String id, StringBuilder content,
                               Context context, ApiCallback callback) {
        this.owner = owner;
        this.id = id;
        this.content = content;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void accept(ResponseBody responseBody) throws Exception {
        // the response itself is not used, only the collected content is sent
        HttpClientFactory.getInstance().createFriendService(true).postScanUser(id, content
                .toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, callback));
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The throwable is dropped; the caller gets no error detail.
        callback.failure();
    }
}
