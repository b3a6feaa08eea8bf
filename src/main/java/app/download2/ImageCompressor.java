package app.download2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.net.rx.MainThreadScheduler;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes photos small enough to upload: scales them down (level 1 keeps the most pixels, 4 the
 * fewest) and saves them as JPEG in the cache, lowering the quality until the file fits maxSize
 * KB (0: no limit). The work runs on the IO scheduler and the callbacks on the main thread.
 */
public class ImageCompressor {

    /** Longest side in pixels for each level. */
    public static final int[] LEVEL_SIDES = {0, 2560, 1920, 1600, 1280};

    public final Context context;
    public final List<File> files = new ArrayList<>();
    public int level = 4;
    public int maxSize;
    public int quality = 90;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public static Context getContext(ImageCompressor compressor) {
        return compressor.context;
    }

    public ImageCompressor setFile(File file) {
        files.clear();
        files.add(file);
        return this;
    }

    public ImageCompressor setFiles(List<File> list) {
        files.clear();
        files.addAll(list);
        return this;
    }

    public ImageCompressor setLevel(int level) {
        this.level = Math.max(1, Math.min(4, level));
        return this;
    }

    /** The largest size of the result, in KB. */
    public ImageCompressor setMaxSize(int maxSizeKb) {
        this.maxSize = maxSizeKb;
        return this;
    }

    /** The JPEG quality (0..100) to start from. */
    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** Compresses the first file; the callback gets the compressed file. */
    public void compress(FileCallback callback) {
        Observable.fromIterable(new ArrayList<>(files.subList(0, Math.min(1, files.size()))))
                .map(new FileTransformer(this))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .doOnSubscribe(new JobStartConsumer(this, callback))
                .subscribe(new SuccessConsumer(this, callback), new ErrorConsumer(this, callback));
    }

    /** Compresses all files; the listener gets the compressed files in the same order. */
    public void compress(RefreshJob listener) {
        Observable.fromIterable(new ArrayList<>(files))
                .map(new DownloadFileMapper(this))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .doOnSubscribe(new StartListenerConsumer(this, listener))
                .subscribe(new FilesObserver(this, listener));
    }

    /** Compresses file into the cache folder of context; returns the new file. */
    public static File compress(ImageCompressor compressor, Context context, File file) throws IOException {
        byte[] bytes = compressBytes(file.getPath(), compressor.level, compressor.maxSize, compressor.quality);
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        return target;
    }

    /** The image at path as a compressed JPEG, to read once. */
    public static InputStream openStream(String path) throws IOException {
        return new ByteArrayInputStream(compressBytes(path, 4, 0, 90));
    }

    static byte[] compressBytes(String path, int level, int maxSizeKb, int quality) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int maxSide = LEVEL_SIDES[Math.max(1, Math.min(4, level))];
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        int q = Math.max(10, Math.min(100, quality));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
        while (maxSizeKb > 0 && out.size() > maxSizeKb * 1024 && q > 10) {
            q -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
        }
        bitmap.recycle();
        return out.toByteArray();
    }
}
