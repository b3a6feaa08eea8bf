/*
 * Downloads one URL into a named file, resuming from a partial temp file and making up to
 * maxRetries attempts. doWork drives each attempt: openStream unwraps signed URL forms down to
 * connectAt, which sends the HTTP request, checks the status and reports the total size. Bytes are
 * then written to fileName + ".d.tmp", which is renamed to fileName once the stream ends. Size,
 * progress, error and completion updates are posted to the main thread as small Runnables, each
 * reading the callback field that start() clears and setCallback() swaps under the object's lock.
 */
package app.download.task;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.TFileContent;

import app.crypto.SignedUrl;
import app.download.ProgressHolder;
import app.net.SecTokenManager;
import app.task.BackgroundTask;
import app.util2.AppUtils;
import app.util.DateUtils;
import app.util2.FileUtils;
import app.util2.HashUtils;
import logging.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;

public class FileDownloader extends BackgroundTask {
    public static Logger LOG = Logger.getNamed(FileDownloader.class.getSimpleName());
    /**
     * Every notifier and error dialog is posted through this main-looper handler, so callbacks run
     * on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean useCacheDir;
    public Context context;
    public String url;
    public String fileName;
    public String dirName;
    public long fileSize;
    /**
     * Holds 0..99 while reading and reaches 100 only after the stream ends; the finally block in
     * doWork checks this to keep or discard the file.
     */
    public int progress = 0;
    /**
     * The current request and its stream are kept so closeConnection can release them from start()
     * or after each attempt.
     */
    public HttpURLConnection connection = null;
    public InputStream inputStream = null;
    public ProgressHolder<File> callback;
    public final int maxRetries;
    /**
     * When true, each attempt starts at the temp file's length instead of zero.
     */
    public boolean resumable;
    public String hostPrefix = "vfile-oa";

    public FileDownloader(Context context, String url
            , int fileSize, String name, String tag
            , String dirName, ProgressHolder<File> callback
    ) {
        this.context = context;
        // URLs accepted by AppUtils.isKfmsUrl are wrapped by SignedUrl.wrapKey, so openStream
        // later sees the key form and unwraps it.
        this.url = AppUtils.isKfmsUrl(url) ? SignedUrl.wrapKey(url, "URL_KEY_PLACEHOLDER") : url;
        this.fileSize = fileSize;
        this.fileName = name;
        this.dirName = dirName;
        this.callback = callback;
        this.resumable = true;
        this.maxRetries = 3;
        setTag(tag);
    }

    public void setUseCacheDir(boolean useCacheDir) {
        this.useCacheDir = useCacheDir;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void showMessage(String message) {
        // Errors from a cancelled task are not shown.
        if (!isCancelled()) {
            mainHandler.post(new ErrorDialogTask(this, message));
        }
    }

    public final void closeConnection() {
        // Can be called repeatedly: both fields end up null and disconnect failures are swallowed.
        FileUtils.closeQuietly(inputStream);
        inputStream = null;
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Throwable ignored) {
            } finally {
                connection = null;
            }
        }
    }

    public ProgressHolder<File> getCallback() {
        synchronized (this) {
            return callback;
        }
    }

    public String getDownloadDir() {
        if (useCacheDir) {
            return context.getCacheDir().getAbsolutePath();
        }
        return FileUtils.getCacheDirectory(context, dirName).getAbsolutePath();
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Partial data sits beside the final name with a .d.tmp suffix, and its length serves as the
     * resume offset.
     */
    public File getTempFile() {
        return new File(getDownloadDir(), fileName + ".d.tmp");
    }

    /**
     * Swaps the callback under the lock, then replays the current size and temp-file byte count to
     * the new callback; no replay happens when the previous one was null, as it is right after
     * start().
     */
    public void setCallback(ProgressHolder<File> callback) {
        ProgressHolder<File> prevCallback;
        synchronized (this) {
            prevCallback = this.callback;
            this.callback = callback;
        }
        if (prevCallback != null) {
            notifySize(fileSize);
            notifyProgress(progress, getTempFile().length());
        }
    }

    /**
     * An offset >= 0 sends a Range header from that byte (bytes=0- for a fresh file); -1 sends
     * none and is used after the server refused a resume.
     */
    public InputStream connectAt(String url, long offset) throws IOException{
        long total = -1;
        URL downUrl = buildDownloadUrl(url);
        LOG.debug("downUrl:%s", url);
        HttpURLConnection connection = (HttpURLConnection) downUrl.openConnection();
        if (offset >= 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        connection.setReadTimeout(1000 * 10);
        connection.connect();
        // Stored before the status checks so closeConnection can still disconnect it when one of
        // them throws.
        this.connection = connection;
        // A cancelled task aborts here with an IOException, which doWork handles like any other
        // failure.
        if (isCancelled()) {
            throw new IOException("已取消");
        }
        int code = this.connection.getResponseCode();
        switch (code) {
            case HttpURLConnection.HTTP_OK: {
                //  服务器忽略了 Range，返回完整内容
                if (offset > 0) {
                    throw new ResumeNotSupportedException();
                }
                break;
            }
            case HttpURLConnection.HTTP_PARTIAL: {
                total = getRangeTotal(this.connection);
                break;
            }
            case HttpURLConnection.HTTP_NOT_FOUND: {
                throw new FileNotFoundException(url);
            }
            case HttpURLConnection.HTTP_NOT_ACCEPTABLE: {
                //  服务器不支持断点续传
                if (offset >= 0) {
                    throw new ResumeNotSupportedException();
                }
                // Reached only with offset -1; the stream is returned without reporting any size.
                this.inputStream = this.connection.getInputStream();
                return this.inputStream;
            }
            default: {
                throw new IOException(this.connection.getResponseMessage());
            }
        }
        // Without a Content-Range total, Content-Length is used, with the offset added when
        // resuming: offset 4000 and Content-Length 6000 give 10000.
        if (total <= 0) {
            long contentLength = getContentLength(this.connection);
            if (contentLength > 0) {
                total = offset > 0 ? contentLength + offset : contentLength;
            }
        }
        LOG.debug("download  code =" + code + " totalSize:" + total + " fileSize:" + fileSize);
        // 未取得总大小时使用已知的文件大小
        if (total <= 0 && fileSize > 0) {
            total = fileSize;
        }
        // A total that is still unknown is reported as -1; a known total fills in fileSize when
        // the caller passed none.
        long notifySize = total;
        if (fileSize <= 0 && total > 0) {
            fileSize = total;
        }
        notifySize(notifySize);
        this.inputStream = this.connection.getInputStream();
        return this.inputStream;
    }

    /**
     * Builds base_hash.ext, where the base is cut to 64 chars before the last dot, the extension
     * keeps its dot and at most 10 chars, and the hash of session key plus message id ties the
     * name to one message.
     */
    public static  String getLocalFileName(FileMessage fileMessage){
        TFileContent fileContent = TFileContent.getTFileContent(fileMessage.getContent());
        String fileName = fileContent.getFile_name();
        int maxNameLen = 64;
        int splitPos = fileName.lastIndexOf(".");
        // With no dot, or only a leading one, the whole name becomes the base: ".bashrc" gives
        // base ".bashrc" and an empty extension.
        if(splitPos <= 0)splitPos = fileName.length();
        String name = fileName.substring(0,Math.min(splitPos,maxNameLen));
        String extName = fileName.substring(splitPos);
        int defaultLen = 40;
        String hash  = HashUtils.hash(fileMessage.getSessionKey()+fileMessage.getMsgId());
        // A hash longer than 40 chars becomes its first 8 chars followed by a hash of the full
        // hash.
        if(hash.length() > defaultLen){
            hash = hash.substring(0,8) + HashUtils.hash(hash);
        }
        int maxExtNameLen =10;
        if(extName.length() > maxExtNameLen){
            extName = extName.substring(0,maxExtNameLen);
        }
        return name +"_" +hash + extName;
    }

    public InputStream openStream(String url, long offset) throws IOException{
        // Rc4 URLs recurse on their payload and wrap the resulting stream with the start position
        // (0 when offset is -1), so the wrapper can begin mid-file.
        if(SignedUrl.isRc4Url(url)) {
            SignedUrl signedUrl = SignedUrl.parse(url);
            return signedUrl.wrapStream(openStream(signedUrl.getPayload(),offset), offset < 0 ? 0: offset);
        }else if(SignedUrl.isKeyUrl(url)){
            //  兼容老Key加密
            SignedUrl signedUrl = SignedUrl.parse(url);
            return openStream(signedUrl.getSignedUrl(), offset);
        }else{
            //  不适用加密
            return connectAt(url, offset);
        }
    }

    public final URL buildDownloadUrl(String url) throws MalformedURLException, UnsupportedEncodingException {
        URL downUrl = new URL(url);
        // The URL-encoded token JSON is joined with '&', so the URL is expected to carry a query
        // already.
        if (downUrl.getHost().startsWith(hostPrefix)) {
            String newUrl = String.format("%s&stoken=%s", url
                    , URLEncoder.encode(SecTokenManager.getInstance().getTokenJson(false), "UTF-8"));
            if (!TextUtils.isEmpty(newUrl)) {
                downUrl = new URL(newUrl);
            }
        }
        return downUrl;
    }

    @Override
    public synchronized void start() {
        // A restart drops the old callback and any open connection, so a callback set before start
        // is lost and must be set again after it.
        callback = null;
        closeConnection();
        super.start();
    }

    @Override
    public void doWork() throws Exception {
        // A task that is already cancelled makes no attempt at all.
        boolean hasRetry = !isCancelled();
        InputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        int times = 0;
        while(hasRetry){
            times ++;
            // Every attempt after the first waits DateUtils.sleep(3000) before starting.
            if(times > 1) {
                DateUtils.sleep(3000);
            }
            //  未达到最大次数时可以重试
            hasRetry = times < maxRetries;
            //  当前保存的文件
            final File tempFile = getTempFile();
            // With maxRetries 3, hasRetry is true on attempts 1 and 2 and false on attempt 3, so
            // network error messages appear only on the last attempt.
            LOG.debug("download times:" + times + " canRetry:" + hasRetry + " offset:" + tempFile.length() );
            try {
                long offset = 0;
                if (resumable) {
                    offset = tempFile.length();
                }
                try {
                    inputStream = openStream(url, offset);
                } catch (ResumeNotSupportedException e) {
                    // The server ignored or refused the Range, so the file is reopened without
                    // one, restarted at byte 0, and this becomes the last attempt.
                    closeConnection();
                    inputStream = openStream(url, -1);
                    offset = 0;
                    hasRetry = false;
                }
                LOG.debug("download offset:" + offset);
                // Appends only when resuming; an offset of 0 truncates any stale temp data.
                outputStream = new BufferedOutputStream(new FileOutputStream(tempFile, offset > 0));
                final byte[] buffer = new byte[32 * 1024];
                for (; ; ) {
                    int count = inputStream.read(buffer, 0, buffer.length);
                    if (count == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, count);
                    offset += count;
                    //  大小未知时按已下载量加 1MB 估算进度
                    int percent = Math.min(99, (int) (100L * offset / (fileSize > 0 ? fileSize : 1048576L + offset)));
                    // Progress is capped at 99 until the stream ends: 3 MB of a 10 MB file gives
                    // 30, and with an unknown size 1 MB read gives 100*1/(1+1) = 50; only changed
                    // values are posted.
                    if (percent != progress) {
                        progress = percent;
                        notifyProgress(progress, offset);
                    }
                }
                // On success, progress 100 makes the finally block rename the temp file, and the
                // return ends the loop.
                outputStream.flush();
                //  下载完成
                progress = 100;
                notifyProgress(progress, offset);
                //  直接返回下载成功
                hasRetry = false;
                return;
            } catch (FileNotFoundException e) {
                // A 404 is final: no further attempts are made and the message is shown at once.
                LOG.debug("download canRetry:" + hasRetry + " 文件不存在:" + e);
                //  文件不存在时不再重试
                hasRetry = false;
                //  返回错误
                showMessageRes(R.string.file_url_not_found);
            }catch (SocketTimeoutException e) {
                LOG.debug("download canRetry:" + hasRetry + " 网络超时:" + e);
                //  返回错误
                if (!hasRetry) {
                    showMessage("网络超时");
                }
            } catch (SocketException | UnknownHostException e) {
                LOG.debug("download canRetry:" + hasRetry + " 网络异常:" + e );
                //  返回错误
                if (!hasRetry) {
                    showMessage("网络异常");
                }
            } catch (Exception e) {
                // Catches the remaining exceptions, including the cancellation IOException and
                // unexpected status codes.
                e.printStackTrace();
                LOG.debug("download 通信过程中异常" );
                if (!hasRetry) {
                    showMessageRes(R.string.file_download_exception);
                }
            } catch (Throwable e) {
                //  严重错误时不再重试，直接抛出
                hasRetry = false;
                // Errors that are not Exceptions end the loop and propagate, and the finally block
                // still posts the completion.
                throw e;
            } finally {
                // Runs after every attempt. The temp file is kept for resuming, the final name is
                // deleted unless the download finished, and it is also deleted if the rename
                // fails.
                FileUtils.closeQuietly(outputStream);
                File outputFile = new File(getDownloadDir(), fileName);
                if (progress != 100) {
                    outputFile.delete();
                } else {
                    //  重命名文件
                    if (!tempFile.renameTo(outputFile)) {
                        outputFile.delete();
                    }
                }
                //  通知结果
                ProgressHolder<File> callback = getCallback();
                // Completion is posted only for a final outcome: success, a 404, a resume
                // fallback, or the last failed attempt.
                if (callback != null && !hasRetry) {
                    mainHandler.post(new CompletionNotifier(this, callback, outputFile));
                }
                FileUtils.closeQuietly(inputStream);
                closeConnection();
            }
        }
    }

    /**
     * Both notify methods capture the current callback and post only when one is set and the task
     * is not cancelled.
     */
    public void notifySize(long totalSize) {
        ProgressHolder<File> callback = getCallback();
        if (callback != null && !isCancelled()) {
            mainHandler.post(new SizeNotifier(this, callback, totalSize));
        }
    }

    public void notifyProgress(int progress, long currentSize) {
        ProgressHolder<File> callback = getCallback();
        if (callback != null && !isCancelled()) {
            mainHandler.post(new ProgressNotifier(this, callback, progress, currentSize));
        }
    }

    public final void showMessageRes(int resId) {
        showMessage(context.getString(resId));
    }

    public final long getContentLength(HttpURLConnection connection) {
        // The long variant is used above API M; the int variant cannot report lengths beyond
        // Integer.MAX_VALUE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return connection.getContentLengthLong();
        } else {
            return connection.getContentLength();
        }
    }

    /**
     * 分段请求时，返回的 Content-Range
     */
    public final long getRangeTotal(HttpURLConnection connection) {
        // Takes the text after the last '/': "bytes 4000-9999/10000" gives 10000, while a missing
        // header or a non-numeric total such as "*" gives -1.
        String contentRange = connection.getHeaderField("Content-Range");
        if (contentRange != null) {
            int pos = contentRange.lastIndexOf('/');
            if (pos >= 0) {
                String size = contentRange.substring(pos + 1);
                try {
                    return Long.parseLong(size);
                } catch (NumberFormatException e) {
                }
            }
        }
        return -1;
    }

    /**
     * Signals that a resume request was answered with the full file or refused; doWork catches it
     * and restarts from zero.
     */
    protected static class ResumeNotSupportedException extends IOException {
        public ResumeNotSupportedException() {
        }
    }
}
