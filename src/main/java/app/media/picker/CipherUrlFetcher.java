/*
 * Downloads image bytes for a SignedUrl over HttpURLConnection and hands a stream to Glide's
 * callback. loadData picks the route by the url's kind: key urls are fetched with GET from their
 * signed url, rc4 urls with GET from the payload and then passed through SignedUrl.wrapStream, and
 * crm urls with a signed form POST to the payload. Both fetch methods share the connection and
 * activeStream fields and follow redirects themselves by recursion. They notice a cancel only
 * after the response stream is open. cleanup closes the stream and disconnects once Glide is done.
 */
package app.media.picker;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.crypto.SignedUrl;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.LogTime;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.security.SecureRandom;

public class CipherUrlFetcher implements DataFetcher<InputStream> {
    public final SignedUrl source;
    public final int timeoutMs;
    public ConnectionFactory connectionFactory;
    /**
     * connection and activeStream hold the current request's resources. Each fetch overwrites
     * them, and cleanup releases them.
     */
    public HttpURLConnection connection;
    public InputStream activeStream;
    /**
     * volatile so that a cancel made on another thread is seen by the thread running loadData.
     */
    public volatile boolean cancelled;
    public static final ConnectionFactory defaultConnectionFactory =
            new DefaultConnectionFactory();

    private final static String TAG = "CipherUriFetcher";

    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    public CipherUrlFetcher(SignedUrl source, int timeoutMs) {
        this(source, timeoutMs, defaultConnectionFactory);
    }

    public CipherUrlFetcher(SignedUrl source, int timeoutMs,
                     ConnectionFactory connectionFactory) {
        this.source = source;
        this.timeoutMs = timeoutMs;
        this.connectionFactory = connectionFactory;
    }

    /**
     * Integer division keeps only the hundreds digit: 204 / 100 = 2 is a success, 302 / 100 = 3 is
     * a redirect, and -1 / 100 = 0 is neither.
     */
    public static boolean isSuccessCode(int code) {
        return code / 100 == 2;
    }

    public static boolean isRedirectCode(int code) {
        return code / 100 == 3;
    }

    @Override
    public void cleanup() {
        // Close errors are ignored; the connection is disconnected and dropped either way.
        if (activeStream != null) {
            try {
                activeStream.close();
            } catch (IOException e) {
            }
        }

        if (connection != null) {
            connection.disconnect();
        }

        connection = null;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        long startTime = LogTime.getLogTime();

        try {
            final InputStream destStream;
            if (source.isKey()) {
                final URL url = new URL(source.getSignedUrl());
                destStream = fetchWithGet(url, 0, null, Collections.<String, String>emptyMap());
            } else if (source.isRc4()) {
                final URL url = new URL(source.getPayload());
                final InputStream stream = fetchWithGet(url, 0, null, Collections.<String, String>emptyMap());
                // Only the wrapper reaches Glide. The raw response stream stays in activeStream,
                // so cleanup still closes it.
                destStream = source.wrapStream(stream);
            } else if (source.isCrm()) {
                final URL url = new URL(source.getPayload());
                destStream = fetchWithPost(url, 0, null, Collections.<String, String>emptyMap());
            } else {
                throw new IllegalArgumentException("unsupported url:" + source);
            }
            // When the load was cancelled, the fetch methods return null, and that null is passed
            // on as the data.
            callback.onDataReady(destStream);
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to load data for url", e);
            }
            callback.onLoadFailed(e);
        } finally {
            // 2 is the value of Log.VERBOSE. The elapsed time is logged whether the load succeeded
            // or failed.
            if (Log.isLoggable(TAG, 2)) {
                Log.v(TAG, "Finished http url fetcher fetch in " + LogTime.getElapsedMillis(startTime));
            }

        }
    }

    public final InputStream fetchWithPost(URL url, int redirects, URL lastUrl, Map<String, String> headers) throws IOException {
        // redirects counts the hops already followed. The first call passes 0 and each redirect
        // adds 1, so four redirects are followed and a fifth makes the next call throw.
        if (redirects >= 5) {
            throw new HttpException("Too many (> 5) redirects!");
        } else {
            try {
                // Only a redirect straight back to the previous url is caught here. If either url
                // cannot become a URI, the check is skipped.
                if (lastUrl != null && url.toURI().equals(lastUrl.toURI())) {
                    throw new HttpException("In re-direct loop");
                }
            } catch (URISyntaxException e) {
            }

            // The url must contain '?', or splitUrl[1] throws. The part before it becomes the
            // request address and the part after it becomes the form body.
            String[] splitUrl = url.toString().split("\\?");
            String query = splitUrl[1];
            String schema = Uri.encode(splitUrl[0], "@#&=*+-_.,:!?()/~'%");
            String sectokenParams = null;
            // With a sectoken parameter, the query is split on '&'. For a=1&sectoken=xyz, query
            // becomes a=1 and sectokenParams becomes sectoken=xyz, which is later sent as the
            // User-Token header.
            if (query.contains("&") && query.contains("sectoken")) {
                sectokenParams = query.split("&")[1];
                query = query.split("&")[0];
            }
            //安全设置
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The nonce is a number below 100000 followed by one lowercase letter, since 97 is
            // 'a'; draws of 4821 and 3 give 4821d. The signature is the MD5 hex of a fixed prefix,
            // the timestamp and the nonce. All three follow the query in the body as ct, cr and
            // cv.
            String nonce = String.valueOf(NONCE_RANDOM.nextInt(100000)) + (char) (NONCE_RANDOM.nextInt(26) + 97);
            String sign = "SIGN_SECRET_PLACEHOLDER" + timestamp + nonce;
            sign = ImageFileUtil.md5(sign);
            String body = String.format("%s&ct=%s&cr=%s&cv=%s", query, timestamp, nonce, sign);
            // The connection goes to the encoded address without the query, because the query
            // travels in the body.
            connection = connectionFactory.open(new URL(schema));
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                connection.addRequestProperty(headerEntry.getKey(), headerEntry.getValue());
            }
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
            // Asking for identity encoding keeps the response uncompressed when the server honours
            // it, which leads getStreamFromConnection to wrap the stream with its declared length.
            connection.setRequestProperty("Accept-Encoding", "identity");


            if (!TextUtils.isEmpty(sectokenParams)) {
                connection.setRequestProperty("User-Token", sectokenParams);
            }

            if (!TextUtils.isEmpty(body)) {
                // The body is written before the response is requested, because HttpURLConnection
                // accepts no request output once the response is being read.
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }

            connection.setInstanceFollowRedirects(false);
            connection.connect();
            // activeStream is set before the status check so cleanup can close it whatever happens
            // next.
            activeStream = connection.getInputStream();
            // A cancel is only noticed here, after the response has arrived; the caller then
            // receives null.
            if (cancelled) {
                return null;
            } else {
                int statusCode = connection.getResponseCode();
                if (isSuccessCode(statusCode)) {
                    return getStreamFromConnection(connection);
                } else if (isRedirectCode(statusCode)) {
                    // A relative Location such as /next is resolved against the current url by new
                    // URL(url, ...).
                    String redirectUrlString = connection.getHeaderField("Location");
                    if (TextUtils.isEmpty(redirectUrlString)) {
                        throw new HttpException("Received empty or null redirect url");
                    } else {
                        URL redirectUrl = new URL(url, redirectUrlString);
                        // cleanup releases this hop's stream and connection before the next hop
                        // overwrites the fields. The target is requested with GET and the same
                        // headers, and without the form body.
                        cleanup();
                        return this.fetchWithGet(redirectUrl, redirects + 1, url, headers);
                    }
                } else if (statusCode == -1) {
                    throw new HttpException(statusCode);
                } else {
                    throw new HttpException(connection.getResponseMessage(), statusCode);
                }
            }
        }
    }

    public final InputStream fetchWithGet(URL url, int redirects, URL lastUrl, Map<String, String> headers) throws IOException {
        if (redirects >= 5) {
            throw new HttpException("Too many (> 5) redirects!");
        } else {
            try {
                if (lastUrl != null && url.toURI().equals(lastUrl.toURI())) {
                    throw new HttpException("In re-direct loop");
                }
            } catch (URISyntaxException e) {
                //continue
            }
            // Unlike fetchWithPost, the url is requested as given, query included, with no body or
            // signature.
            connection = connectionFactory.open(url);
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                connection.addRequestProperty(headerEntry.getKey(), headerEntry.getValue());
            }
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(false);
            connection.connect();
            activeStream = connection.getInputStream();
            if (cancelled) {
                return null;
            } else {
                int statusCode = connection.getResponseCode();
                if (isSuccessCode(statusCode)) {
                    return getStreamFromConnection(connection);
                } else if (isRedirectCode(statusCode)) {
                    String redirectUrlString = connection.getHeaderField("Location");
                    if (TextUtils.isEmpty(redirectUrlString)) {
                        throw new HttpException("Received empty or null redirect url");
                    } else {
                        URL redirectUrl = new URL(url, redirectUrlString);
                        cleanup();
                        return this.fetchWithGet(redirectUrl, redirects + 1, url, headers);
                    }
                } else if (statusCode == -1) {
                    throw new HttpException(statusCode);
                } else {
                    throw new HttpException(connection.getResponseMessage(), statusCode);
                }
            }
        }

    }

    /**
     * Lets callers of the three-argument constructor supply the connections. The default opens
     * them with url.openConnection().
     */
    interface ConnectionFactory {
        HttpURLConnection open(URL url) throws IOException;
    }

    private static class DefaultConnectionFactory implements CipherUrlFetcher.ConnectionFactory {
        public DefaultConnectionFactory() {
        }

        @Override
        public HttpURLConnection open(URL url) throws IOException {
            return (HttpURLConnection) url.openConnection();
        }
    }

    /**
     * Without a Content-Encoding, the stream is wrapped with the declared Content-Length, so a
     * body that ends short of that length fails with an IOException; -1 means the length is
     * unknown. With an encoding, the raw stream is returned. Either way the stream replaces
     * activeStream, so cleanup closes the stream the caller got.
     */
    public final InputStream getStreamFromConnection(HttpURLConnection connection) throws IOException {
        if (TextUtils.isEmpty(connection.getContentEncoding())) {
            int contentLength = connection.getContentLength();
            activeStream = ContentLengthInputStream.obtain(connection.getInputStream(), (long) contentLength);
        } else {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Got non empty content encoding: " + connection.getContentEncoding());
            }
            activeStream = connection.getInputStream();
        }
        return activeStream;
    }
}
