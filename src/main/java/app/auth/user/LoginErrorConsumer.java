/*
 * Handles an error from the login stream. Network-type failures get a short toast, the shared
 * common server URL is switched from its primary host to an alternate host, and the listener is
 * always finished with a network-error login result.
 */
package app.auth.user;

import android.content.Context;
import android.widget.Toast;

import app.download.FinishCallback;
import app.crm.service.ServerUrls;

import com.jalverix.quarolor.mine.model.LoginResult;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Finishes login on error receipt.
 *
 */
public final class LoginErrorConsumer implements Consumer<Throwable> {

    public final Context context;
    public final FinishCallback listener;

    public LoginErrorConsumer(Context context, FinishCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

        // Only timeouts, refused connections and unresolved hosts show the toast; every other
        // error skips it but still reaches the URL switch and the listener below.
        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            Toast.makeText(context, "网络不太好，请重试", Toast.LENGTH_SHORT).show();
        }
        if (ServerUrls.commonServerUrl.equals("https://login-a.example/")) {
            ServerUrls.commonServerUrl = "https://login-b.example/";
        }
        listener.finish(new LoginResult(null, LoginResult.Result.NETWORK_ERROR));
    }
}
