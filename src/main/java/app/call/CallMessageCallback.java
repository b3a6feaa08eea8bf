/*
 * Replies to the given call message with a busy extension message through the call manager once
 * the request succeeds. The success result string is not used, and failure is not overridden here.
 */
package app.call;

import com.jalverix.quarolor.im.imservice.entity.CallMessage;

import app.net.ApiCallback;

public class CallMessageCallback extends ApiCallback<String> {
    private final CallManager manager;
    private final CallMessage message;

    public CallMessageCallback(CallManager manager, CallMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void success(String result) {
        manager.sendExtMessageFor(message, CallMessage.RTC_TYPE_BUSY);
    }
}
