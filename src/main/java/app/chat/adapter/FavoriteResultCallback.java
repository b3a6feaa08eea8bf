package app.chat.adapter;

import android.widget.Toast;

import app.net.ApiCallback;

/**
 * Tells the user how saving a message as favorite went: the server's reply, or the error.
 */
public class FavoriteResultCallback extends ApiCallback<String> {
    public final MessageAdapter2 adapter;

    public FavoriteResultCallback(MessageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void success(String result) throws Exception {
        Toast.makeText(adapter.activity, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failure(Throwable throwable) {
        Toast.makeText(adapter.activity, "收藏失败", Toast.LENGTH_SHORT).show();
    }
}
