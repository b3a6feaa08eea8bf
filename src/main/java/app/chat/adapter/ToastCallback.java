/*
 * Reports the result of a string API call as long toasts on MessageAdapter2's activity: the
 * returned string on success and the throwable's message on failure. The no-argument failure keeps
 * the base class behaviour.
 */
package app.chat.adapter;

import android.widget.Toast;

import app.net.ApiCallback;

public class ToastCallback extends ApiCallback<String> {
    public final MessageAdapter2 adapter;
    public ToastCallback(MessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void failure(Throwable throwable) {
        Toast.makeText(MessageAdapter2.accessActivity(adapter), throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void success(String message) throws Exception {
        Toast.makeText(MessageAdapter2.accessActivity(adapter), message, Toast.LENGTH_LONG).show();
    }
}
