/*
 * RxJava error consumer that turns any upload error into the listener's onFaild call and drops the
 * throwable itself.
 */
package app.lab;

import com.jalverix.quarolor.im.imservice.callback.IMListener;

import io.reactivex.functions.Consumer;

public final class UploadErrorHandler implements Consumer<Throwable> {
    public final IMListener listener;

    public UploadErrorHandler(IMListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) {
        listener.onFaild();
    }
}
