/*
 * Maps a network failure to a short user-facing message. The Throwable's type selects the message
 * through a set of instanceof helpers. The checks run in a fixed order, so a type that matches
 * several checks gets the message of the first one.
 */
package app.net;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

public class NetErrorHelper {

    public static String getErrorMessage(Throwable e) {
        // ConnectException is a subclass of SocketException, so it must be tested before
        // isSocketException. Otherwise a refused connection would get the retry-later text instead
        // of the no-network text.
        if (isConnectException(e) || isUnknownHostException(e)) {
            return "当前网络不可用 请检查网络设置";
        }
        if (isSocketTimeoutException(e) || isSocketException(e) || isSslException(e)) {
            return "网络不太好,请稍后重试";
        }
        // Only reached by HttpException; its code() is called and the result ignored before the
        // message is returned.
        if (isNetworkException(e)) {
            ((HttpException) e).code();
            return "网络不是太好,请稍后重试";
        }
        // Any other Throwable gets the same text as the timeout, socket and SSL group.
        return "网络不太好,请稍后重试";
    }

    /**
     * Despite the name, this is true only for Retrofit's HttpException, the wrapper for non-2xx
     * responses.
     */
    public static boolean isNetworkException(Throwable thr) {
        return thr instanceof HttpException;
    }

    public static boolean isConnectException(Throwable thr) {
        return thr instanceof ConnectException;
    }

    public static boolean isSslException(Throwable thr) {
        return thr instanceof SSLException;
    }

    public static boolean isSocketException(Throwable thr) {
        return thr instanceof SocketException;
    }

    public static boolean isSocketTimeoutException(Throwable thr) {
        return thr instanceof SocketTimeoutException;
    }

    public static boolean isUnknownHostException(Throwable thr) {
        return thr instanceof UnknownHostException;
    }

}
