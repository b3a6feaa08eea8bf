package app.media.picker;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import app.crypto.SignedUrl;

import app.util2.FileUtils;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.util.LogTime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads the first frame of a video referenced by a {@link SignedUrl} as a PNG stream.
 */
public class VideoFrameFetcher implements DataFetcher<InputStream> {

    private final SignedUrl source;

    public VideoFrameFetcher(final SignedUrl source) {
        this.source = source;
    }

    /**
     * Strips the file scheme from the payload and opens the remaining local path. It takes the
     * sync frame closest to time 0, encodes it as PNG and returns the bytes as a stream. It
     * returns null when the retriever yields no frame. The retriever is released even if
     * setDataSource or decoding throws.
     */
    public InputStream loadEncryptedFrame(final String payload) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            final String path = FileUtils.stripFileScheme(payload);
            retriever.setDataSource(path);
            final Bitmap frame = retriever.getFrameAtTime(0L,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame != null) {
                final ByteArrayOutputStream output = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality argument of 0.
                frame.compress(Bitmap.CompressFormat.PNG, 0, output);
                // The bitmap can be recycled here because its pixels have already been encoded
                // into the output buffer and it is not touched again.
                frame.recycle();
                return new ByteArrayInputStream(output.toByteArray());
            } else {
                return null;
            }
        } finally {
            releaseQuietly(retriever);
        }
    }

    /**
     * Swallows any exception from release, so a failing release inside a finally block cannot
     * replace the method's return value or the exception already in flight.
     */
    private static void releaseQuietly(final MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            // Nothing more can be done with a retriever that fails to release.
        }
    }

    /**
     * Same decode path as loadEncryptedFrame, but the payload is passed unchanged as a remote URL
     * with an empty request-header map.
     */
    public InputStream loadHttpFrame(final String payload) throws IOException {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(payload, new HashMap<String, String>());
            final Bitmap frame = retriever.getFrameAtTime(0L,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame != null) {
                final ByteArrayOutputStream output = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.PNG, 0, output);
                frame.recycle();
                return new ByteArrayInputStream(output.toByteArray());
            } else {
                return null;
            }
        } finally {
            releaseQuietly(retriever);
        }
    }

    /**
     * Delivers the frame stream through the callback, or reports failure. A null stream from
     * either loader is still passed to onDataReady.
     */
    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        InputStream result = null;
        final long startTime = LogTime.getLogTime();
        try {
            if (source.isPlain()) {
                final String payload = source.getPayload();
                final boolean uriProvided = payload.startsWith("https://") || payload.startsWith("http://");
                result = uriProvided ? loadHttpFrame(payload) : loadEncryptedFrame(payload);
                callback.onDataReady(result);
            } else if (source.isKey()) {
                result = loadHttpFrame(source.getSignedUrl());
                callback.onDataReady(result);
            } else {
                // A source that is neither plain nor a key is rejected without any retriever being
                // created.
                callback.onLoadFailed(new IllegalArgumentException(
                        "unsupported url:" + source));
            }
        } catch (IOException e) {
            // Logging is gated on the tag's level, so the stack trace is written only when DEBUG
            // is enabled for this tag.
            if (Log.isLoggable("CipherUriFetcher", Log.DEBUG)) {
                Log.d("CipherUriFetcher", "Failed to load data for url", e);
            }
            callback.onLoadFailed(e);
        } finally {
            // Runs after every branch, including failures, so the elapsed time covers the whole
            // attempt.
            if (Log.isLoggable("CipherUriFetcher", Log.VERBOSE)) {
                Log.v("CipherUriFetcher", "Finished http url fetcher fetch in "
                        + LogTime.getElapsedMillis(startTime));
            }
        }
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // REMOTE is reported for every branch, including the one that reads a local path.
        return DataSource.REMOTE;
    }
}
