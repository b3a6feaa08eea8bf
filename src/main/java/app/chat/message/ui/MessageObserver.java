/*
 * Receives one loaded message and passes its display text to an ApiCallback, but only for
 * CancelMessage or DeleteMessage.
 */
package app.chat.message.ui;

import app.net.ApiCallback;
import com.jalverix.quarolor.im.imservice.entity.CancelMessage;
import com.jalverix.quarolor.im.imservice.entity.DeleteMessage;
import com.quarolor.data.entity.MessageEntity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class MessageObserver implements SingleObserver<MessageEntity> {
    public final ApiCallback callback;

    public MessageObserver(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(MessageEntity value) {
        try {
            // Other message types are ignored. Exceptions from the callback are swallowed, and
            // onSubscribe and onError do nothing, so a failed load never reaches the callback.
            boolean valid = value instanceof CancelMessage || value instanceof DeleteMessage;
            if (valid) {
                callback.success(value.getMessageDisplay());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
