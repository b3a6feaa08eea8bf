/*
 * Runs a local HTTP proxy on a system-chosen port that serves one remote URL to local clients,
 * backed by an on-disk segment cache. run() opens the server socket, posts the port on EventBus,
 * scans the CacheFileStore, then accepts clients and passes each one to a ConnectionHandler on the
 * executor. handleRequest(InputStream, OutputStream) reads the request's Range start and writes a
 * 206 header. It then calls streamContent, which switches between copying cached segments and
 * fetching missing bytes over HttpURLConnection, sending them to both the client and the cache.
 * The static running flag and activeSocket are shared by every instance. connection, lastOffset
 * and contentLength carry state from connectFrom to openStreamAt and streamContent.
 */
package app.cache.file;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.jalverix.quarolor.im.imservice.event.LocalSocketEvent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;

import app.chat.export.AudioFileNamer;
import app.crypto.Rc4Cipher;
import app.crypto.SignedUrl;
import app.util.CacheUtils;
import app.util2.FileUtils;
import app.util2.HashUtils;
import logging.Logger;

/**
 * run() blocks in accept until running is cleared or a network exception ends the loop, so it has
 * to run on its own thread.
 */
public class LocalProxyServer implements Runnable {
    public static final Logger logger = Logger.getNamed("ProxyJob");
    /**
     * Static and volatile, so it is shared by every instance: the constructor sets it and run's
     * finally clears it, and both the accept loop and streamContent check it.
     */
    public static volatile boolean running = true;
    /**
     * Holds the client socket currently being served across all instances; run closes the previous
     * one and only installs a new socket once the slot holds null.
     */
    public static AtomicReference<Socket> activeSocket = new AtomicReference<>();

    /**
     * Mode 1 makes resolveUrl re-sign the URL before each connection; mode 2 makes openStreamAt
     * wrap the network stream with Rc4Cipher.newStream.
     */
    public int cacheMode;
    public String cacheKey;
    public final ExecutorService executor;
    /**
     * The same array is passed to every Rc4Cipher.newStream call in mode 2, so whatever it holds
     * outlives reconnects of this instance.
     */
    public final LongSparseArray<Rc4Cipher.CipherState> entries;
    public URL url;
    public int localPort;

    /**
     * Offset that the current connection was opened at; -1 forces openStreamAt to reconnect
     * instead of reusing the connection.
     */
    public long lastOffset = -1;
    public HttpURLConnection connection;
    public CacheFileStore cache;
    /**
     * Total resource length, or -1 when unknown. It comes from the Content-Range total on a 206,
     * from Content-Length on a 200, or from a cached segment's total.
     */
    public long contentLength = -1;

    /**
     * Passed to setInstanceFollowRedirects; when false, the manual redirect handling in
     * connectFrom also rejects a change of host.
     */
    public boolean followRedirects = true;
    public boolean allowCrossProtocol = true;

    /**
     * A malformed URL is a MalformedURLException, which is an IOException, so it is caught here
     * and url stays null.
     */
    public LocalProxyServer(ExecutorService executor, String url, String cacheKey, int cacheMode) {
        this.executor = executor;
        entries = new LongSparseArray<>();
        this.cacheMode = cacheMode;
        try {
            running = true;
            this.url = new URL(url);
            this.cacheKey = cacheKey;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void handleRequest(LocalProxyServer proxy, InputStream inputStream, OutputStream outputStream) throws Exception {
        proxy.handleRequest(inputStream, outputStream);
    }

    public static AtomicReference getActiveSocket() {
        return activeSocket;
    }

    /**
     * Only host and path are hashed, so two URLs that differ only in their query (for example
     * their signatures) map to the same cache file.
     */
    public final String getUrlHash() {
        return HashUtils.hash(url.getHost() + url.getPath());
    }

    public final String getCacheFilePath() {
        return CacheUtils.getCacheDirPath(CacheUtils.cacheSubDir) + "/" + getUrlHash();
    }

    /**
     * In mode 1, any existing signature is stripped when there is a query, and the URL is signed
     * again. Any exception falls back to the stored url.
     */
    public final URL resolveUrl() {
        if (cacheMode == 1) {
            try {
                String urlStr = url.getQuery() == null
                        ? url.toString()
                        : SignedUrl.stripSignature(url.toString());
                String signed = SignedUrl.signUrl(urlStr, "", 3600);
                return new URL(signed);
            } catch (Exception e) {
                // fall through to original URL
            }
        }
        return url;
    }


    @Override public void run() {
        ServerSocket ss = null;
        try {
            // Port 0 lets the system pick a free port, which is read back on the next line.
            ss = new ServerSocket(0);
            localPort = ss.getLocalPort();
            logger.error("run port:" + localPort+" mURL :"+url);


            // Listeners learn the chosen port from this event; clients cannot connect until they
            // know it.
            EventBus.getDefault().post(new LocalSocketEvent(localPort));

            // The cache store is built and scanned before the first accept, because handleRequest
            // and streamContent use it without a null check.
            cache = new CacheFileStore(getCacheFilePath());
            cache.scan();

            while (running) {
                try {
                    Socket s = ss.accept();

                    // Any previous client is closed first, so only one stream is served at a time;
                    // the new socket is then swapped into the shared slot.
                    Socket ss2 = activeSocket.get();

                    if (ss2 != null) {
                        logger.info("close old:" + ss2);
                        closeSocket(ss2);
                    }

                    while (!activeSocket.compareAndSet(null, s)) Thread.yield();

                    logger.debug("accept");
                    dispatchClient(s);
                } catch (UnknownHostException | NoRouteToHostException | ProtocolException | ConnectException ne) {
                    // These network exceptions end the accept loop, and the finally clears the
                    // shared running flag. Any other throwable is logged and the loop keeps
                    // accepting.
                    logger.debug("net exception:" + ne);
                    break;
                } catch (Throwable e) {
                    logger.debug("_IOException2:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            logger.debug("_IOException1:" + e.getMessage());
            e.printStackTrace();
        } finally {
            running = false;
            closeServerSocket(ss);
        }
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Opens connection at offset, following up to 20 redirects by hand, since HttpURLConnection
     * does not follow cross-protocol ones itself. On return, connection, lastOffset and
     * contentLength are set. Other status codes throw IOException, and a ranged request answered
     * without 206 throws ProtocolException.
     */
    public final void connectFrom(long offset) throws IOException {
        URL currentUrl = resolveUrl();
        for (int redirectCount = 0; ; ) {
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
            connection = (HttpURLConnection) currentUrl.openConnection();
            connection.setConnectTimeout(30000);
            connection.setInstanceFollowRedirects(followRedirects);
            // At offset 0 no Range header is sent, so the server is expected to answer 200 with
            // the full length.
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            this.lastOffset = offset;

            int responseCode = connection.getResponseCode();
            switch (responseCode) {
                case HttpURLConnection.HTTP_MULT_CHOICE:
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                case 307:
                    redirectCount++;
                    // The 21st redirect throws, and handleRequest rethrows it as a network
                    // exception.
                    if (redirectCount > 20) {
                        throw new NoRouteToHostException("Too many redirects: " + redirectCount);
                    }
                    String method = connection.getRequestMethod();
                    // A 307 must keep its method, so only GET or HEAD may follow it; a default
                    // connection uses GET.
                    if (responseCode == 307 && !method.equals("GET") && !method.equals("HEAD")) {
                        throw new NoRouteToHostException("Invalid redirect");
                    }
                    String location = connection.getHeaderField("Location");
                    if (location == null) {
                        throw new NoRouteToHostException("Invalid redirect");
                    }
                    // Location is resolved against url, not against the previous hop, so relative
                    // paths are taken from the stored URL.
                    currentUrl = new URL(url, location);
                    if (!currentUrl.getProtocol().equals("https") && !currentUrl.getProtocol().equals("http")) {
                        throw new NoRouteToHostException("Unsupported protocol redirect");
                    }
                    boolean sameProtocol = url.getProtocol().equals(currentUrl.getProtocol());
                    if (!allowCrossProtocol && !sameProtocol) {
                        throw new NoRouteToHostException("Cross-protocol redirects are disallowed");
                    }
                    boolean sameHost = url.getHost().equals(currentUrl.getHost());
                    if (!followRedirects && !sameHost) {
                        throw new NoRouteToHostException("Cross-domain redirects are disallowed");
                    }
                    // A 307 is temporary, so url keeps its value; other redirect codes update url
                    // so later reconnects go straight to the new location.
                    if (responseCode != 307) {
                        url = currentUrl;
                    }
                    continue;
            }

            // getURL gives the final address after redirects the connection followed itself.
            if (followRedirects) {
                url = connection.getURL();
            }

            if (responseCode == 206) {
                contentLength = -1;
                String content = connection.getHeaderField("Content-Range");
                if (content != null) {
                    // For "bytes 100-999/1000", the text after the last '/' parses to 1000. A "*"
                    // total throws NumberFormatException, which leaves contentLength at -1.
                    int index = content.lastIndexOf('/');
                    if (index >= 0) {
                        try {
                            contentLength = Long.parseLong(content.substring(index + 1));
                        } catch (NumberFormatException ignored) {}
                    }
                }
            } else if (responseCode == 200) {
                // getContentLength returns -1 when the header is absent or too large for an int.
                contentLength = connection.getContentLength();
            } else {
                throw new IOException();
            }

            // The server ignored the Range and is sending from byte 0, which would misalign the
            // stream.
            if (offset > 0 && responseCode != 206) {
                throw new ProtocolException();
            }

            break;
        }
    }

    public static void closeSocket(LocalProxyServer proxy, Socket socket) {
        proxy.closeSocket(socket);
    }

    /**
     * Null or already-closed sockets are ignored, and close errors are only logged, so callers can
     * pass any socket.
     */
    public final void closeSocket(final Socket socket) {
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
            } catch (Exception e) {
                logger.error(e.toString());
            }
        }
    }

    public final void closeServerSocket(final ServerSocket serverSocket) {
        if (serverSocket != null && !serverSocket.isClosed()) {
            try {
                serverSocket.close();
            } catch (Exception e) {
                logger.error(e.toString());
            }
        }
    }

    /**
     * Always builds a 206 header, even for offset 0. For rangeLength 900, rangeStart 100 and
     * fileLen 1000, it gives "Content-Range: bytes 100-999/1000"; when fileLen <= 0 the "/total"
     * part is left out.
     */
    public final String buildPartialHeader(long rangeLength, long rangeStart, long fileLen) {
        StringBuilder header = new StringBuilder();
        header.append("HTTP/1.1 206 Partial Content\r\n");
        header.append("Content-Type: video/mp4\r\n");
        header.append("Connection: Keep-Alive\r\n");
        header.append("Accept-Ranges: bytes\r\n");
        header.append("Content-Length: ").append(rangeLength).append("\r\n");
        header.append("Content-Range: bytes ").append(rangeStart).append('-').append(rangeStart + rangeLength - 1);
        if (fileLen > 0) header.append('/').append(fileLen);
        header.append("\r\n").append("\r\n");
        return header.toString();
    }

    /**
     * Uses the first header line containing "Range". For "Range: bytes=500-", the text between the
     * last '=' and the last '-' is 500. With no such line it returns 0.
     */
    public final long parseRangeStart(String headers) {
        if (!TextUtils.isEmpty(headers)) {
            String[] items = headers.split("\r\n");
            for (String item : items) {
                if (item.contains("Range")) {
                    return Long.valueOf(item.substring(item.lastIndexOf("=") + 1, item.lastIndexOf("-")));
                }
            }
        }
        return 0;
    }

    public final InputStream openStreamAt(long offset) throws IOException {
        // A connection opened for this exact offset and not yet consumed is reused; otherwise a
        // new connection is made at offset.
        if (offset != lastOffset || connection == null) {
            connectFrom(offset);
        }
        InputStream in;
        try {
            in = new BufferedInputStream(connection.getInputStream());
        } catch (IOException e) {
            // One retry: if getting the stream fails, the connection is reopened once, and a
            // second failure propagates.
            connectFrom(offset);
            in = new BufferedInputStream(connection.getInputStream());
        }
        if (cacheMode == 2) {
            return (Rc4Cipher.newStream(in, AudioFileNamer.nameFor(cacheKey), offset, entries, contentLength / 20));
        }
        return in;
    }

    /**
     * Submitting to the executor keeps the accept loop free to take the next client.
     */
    public final void dispatchClient(Socket s) {
        executor.submit(new ConnectionHandler(this, s));
    }

    /**
     * Returns the number of bytes copied from the segment at offset; 0 when the store cannot open
     * a stream there, which makes streamContent go to the network.
     */
    public final int copyFromCache(OutputStream out, CacheFile file, long offset) throws IOException {
        int totalRead = 0;
        InputStream in;
        try {
            in = cache.openStreamAt(file, offset);
        } catch (IOException ignored) {
            return totalRead;
        }
        try {
            SpeedLogger speedLogger = new SpeedLogger("cache ");
            byte[] buf = new byte[8192];
            for (; ; ) {
                int len = in.read(buf);
                if (len <= 0) break;
                out.write(buf, 0, len);
                totalRead += len;
                speedLogger.addBytes(len);
            }
        } finally {
            FileUtils.closeQuietly(in);
        }
        return totalRead;
    }

    /**
     * Each pass serves what the cache holds at offset, then finds the next cached segment. If that
     * segment already covers the position, the loop returns to the cache. Otherwise network bytes
     * are written to the client and into the current segment until the position enters the next
     * segment or the stream ends.
     */
    public final void streamContent(OutputStream out, long offset) throws IOException {
        // An unknown length becomes Long.MAX_VALUE, so only end of stream or a cleared running
        // flag stops the loop.
        long fileLen = (contentLength > 0) ? contentLength : Long.MAX_VALUE;
        while (running && offset < fileLen) {
            // This local variable shadows the cache field; this.cache is the store, and cache is
            // the segment that later receives network bytes.
            CacheFile cache = this.cache.getOrCreateFile(offset, contentLength);
            int totalRead = copyFromCache(out, cache, offset);
            logger.debug("2222 local " + offset + ", " + cache + " copied:" + totalRead);
            if (!running) break;
            long end = offset + totalRead;
            if (end == fileLen) break;

            CacheFile next;
            if (totalRead > 0) {
                next = this.cache.findFile(end);
                offset = end;
                if (next.contains(offset)) continue;
            } else {
                next = this.cache.findFile(offset + 1);
            }

            // Reaching here means the bytes at offset are not cached, so they come from the
            // network.
            InputStream in = openStreamAt(offset);
            OutputStream cacheOut = cache.openOutputStream(true, contentLength);
            logger.info("444 copyAndCache offset:" + offset + "" + next);

            try {
                byte[] buf = new byte[8192];
                SpeedLogger speedLogger = new SpeedLogger("net ");
                for (; ; ) {
                    int len;
                    try {
                        len = in.read(buf);
                    } catch (IOException e) {
                        logger.error("5555 IOException  e:" + e + " offset:" + offset);
                        FileUtils.closeQuietly(in);
                        lastOffset = -1;
                        in = openStreamAt(offset);
                        continue;
                    }
                    if (len == -1) {
                        break;
                    }

                    // With no cache output, network bytes still reach the client but are not
                    // stored.
                    if (cacheOut != null) {
                        cacheOut.write(buf, 0, len);
                    }

                    offset += len;
                    out.write(buf, 0, len);
                    speedLogger.addBytes(len);
                    // Once the position enters the next cached segment, the loop stops so the
                    // outer loop serves the rest from disk.
                    if (next.contains(offset)) break;
                }
            } finally {
                // Resetting lastOffset makes the next openStreamAt reconnect. Refreshing the
                // content length lets the store see the bytes just written.
                lastOffset = -1;
                FileUtils.closeQuietly(in);
                FileUtils.closeQuietly(cacheOut);
                out.flush();
                cache.refreshContentLength();
            }
        }
    }

    /**
     * Reads the request in 1024-char chunks and treats a short read as the end of the headers. If
     * a cached segment covers offset and knows a larger total, the response length is taken from
     * the cache with no network call. For total 1000 and offset 100, rangeLength is 900.
     */
    public final void handleRequest(InputStream inputStream, OutputStream outputStream) throws Exception {
        try {
            String headers = "";
            InputStreamReader in = new InputStreamReader(inputStream);
            char[] buf = new char[1024];
            int read;
            while ((read = in.read(buf)) != -1) {
                headers += new String(buf, 0, read);
                if (read < buf.length) {
                    break;
                }
            }

            String responseHeaders;
            long offset = parseRangeStart(headers);

            CacheFile file = cache.findFile(offset);
            long rangeLength;
            if (file.contains(offset) && file.total > offset) {
                contentLength = file.total;
                rangeLength = contentLength - offset;
            } else {
                connectFrom(offset);
                // For a ranged request, Content-Length on the 206 is the remaining length, not the
                // full size.
                rangeLength = connection.getContentLength();
            }

            responseHeaders = buildPartialHeader(rangeLength, offset, contentLength);
            logger.debug("response " + responseHeaders);
            outputStream.write(responseHeaders.getBytes());

            // write the partial body (if any)
            streamContent(outputStream, offset);
            outputStream.flush();
        } catch (UnknownHostException | NoRouteToHostException | ProtocolException | ConnectException ne) {
            // Network-level exceptions go back to the caller; any other exception is logged and
            // swallowed after contentLength is reset.
            logger.error("_IOException0022:" + ne.getMessage());
            throw ne;
        } catch (Exception e) {
            contentLength = -1;
            logger.error("_IOException3:" + e.getMessage());
            e.printStackTrace();
        } finally {
            logger.error("final : mURL :" + url);
            // The connection is disconnected on every path, so the next request opens a fresh one.
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }

    /**
     * Counts bytes and writes a verbose log line once more than 1 MiB has built up or a second has
     * passed, then resets both counters. The value logged is bytes per millisecond divided by
     * 1024: 600000 bytes over 1000 ms gives 600, logged as ".59".
     */
    class SpeedLogger {
        public long startTime = System.currentTimeMillis();
        public int bytesSinceReport = 0;
        public final String tag;
        public DecimalFormat refloatFormat = new DecimalFormat(".##");

        public SpeedLogger(String tag) {
            this.tag = tag;
        }

        public void addBytes(int n) {
            bytesSinceReport += n;
            long now = System.currentTimeMillis();
            if (bytesSinceReport > 1024 * 1024 || now - startTime >= 1000) {
                // If more than 1 MiB arrives within one millisecond, the float division gives
                // Infinity instead of throwing.
                float speed = (float) bytesSinceReport / (float) (now - startTime);
                String spd;
                if (speed > 1024) {
                    spd = refloatFormat.format(speed / 1024) + "";
                } else {
                    spd = refloatFormat.format(speed / 1024) + "";
                }
                LocalProxyServer.getLogger().verbose(tag + "write=" + bytesSinceReport + " speed:" + spd);
                startTime = now;
                bytesSinceReport = 0;
            }
        }
    }
}
