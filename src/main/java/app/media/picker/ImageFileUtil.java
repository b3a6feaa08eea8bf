/*
 * Static helpers for the media picker: screen measures, cache directory choice, MD5 hex digests,
 * image checks from decoded bounds, the newest image in the MediaStore, readable file sizes, and
 * video thumbnails and durations. The methods share no state. getCacheDirectory builds on
 * getAppCacheDir and getExternalAppDir, and getNavigationBarHeight builds on hasNavigationBar and
 * getMainKeysProperty. The image checks rely on decodeImageBounds, which reads only the image
 * header and allocates no pixels.
 */
package app.media.picker;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

/**
 * 文件管理工具类
 */
public class ImageFileUtil {


    public static int dpToPx(float dp, Context c) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        DisplayMetrics metrics = c.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    
    /**
     * Returns the absolute path of the application cache directory. The directory is created under
     * <i>("[external storage]/[app_package_name]/cacheDirName")</i> if external storage is mounted and the app
     * has write permission. Else it is created under {@link Context#getCacheDir() Context.getCacheDir()}.
     *
     * @param context      Application context
     * @param cacheDirName Cache directory name
     * @return Absolute path of the cache directory.
     */
    public static String getCacheDirectory(Context context, String cacheDirName) {
        File appCacheDir = getAppCacheDir(context, cacheDirName);
        String cacheDirectoryPath = appCacheDir.getAbsolutePath();
        File f = new File(cacheDirectoryPath);
        if (!f.exists())
            f.mkdirs();
        cacheDirectoryPath = f.getAbsolutePath();
        return cacheDirectoryPath;
    }

    
    public static File getAppCacheDir(Context context, String cacheDir) {
        File appCacheDir = null;
        // External storage is used only when it is mounted and the app holds
        // WRITE_EXTERNAL_STORAGE. Otherwise, or when the external folder cannot be created, the
        // internal cache directory is the parent.
        if ("mounted".equals(Environment.getExternalStorageState())
                && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            appCacheDir = getExternalAppDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        
        // cacheDir is a child name under the chosen parent. A mkdirs failure is not reported, so
        // the returned File may not exist.
        File file = new File(appCacheDir, cacheDir);
        if (!file.exists()) {
                file.mkdirs();
        }

        return file;
    }

    public static File getExternalAppDir(Context context) {
        // The folder is named after the package and sits directly under the external storage root.
        // null means it did not exist and could not be created.
        File appCacheDir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());

        if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
            return null;
        }
        return appCacheDir;
    }

    public static String md5(String string) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Each digest byte becomes two lowercase hex digits, with 0x0a padded to 0a, so the
        // 16-byte MD5 digest yields 32 characters.
        byte[] hash = digest.digest();
        StringBuilder hex = new StringBuilder();
        for (byte aHash : hash) {
            if ((Integer.toHexString(0xFF & aHash)).length() == 1) {
                hex.append('0').append(Integer.toHexString(0xFF & aHash));
            } else {
                hex.append(Integer.toHexString(0xFF & aHash));
            }
        }
        return hex.toString();
    }

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // When the framework's config_showNavigationBar resource exists, the qemu.hw.mainkeys
        // property overrides it: "1" means no navigation bar and "0" means one. Any other value,
        // null included, keeps the resource value. Without the resource, a bar is assumed when the
        // device has no permanent menu key.
        if (id != 0) {
            boolean showNav = resources.getBoolean(id);
            String navOverride = getMainKeysProperty();
            if ("1".equals(navOverride)) {
                return false;
            } else if ("0".equals(navOverride)) {
                return true;
            } else {
                return showNav;
            }
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    public static int getNavigationBarHeight(Context context) {
        boolean hasNav = hasNavigationBar(context);
        if (hasNav) {
            Resources resources = context.getResources();
            int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // 0 is returned when there is no bar or the framework dimension cannot be found.
            if (id > 0) {
                return resources.getDimensionPixelSize(id);
            }
        }
        return 0;
    }

    public static String getMainKeysProperty() {
        // SystemProperties is not public API, so it is reached through reflection on API 19 and
        // up. Any failure, or an older release, gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getDeclaredMethod("get", String.class);
                method.setAccessible(true);
                return (String) method.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                // ignore
            }
        }
        return null;
    }

    public static boolean isValidImage(String path, boolean verifyGif) {
        BitmapFactory.Options options = decodeImageBounds(path);
        // A file that cannot be decoded leaves outMimeType null and is rejected here.
        if (options.outMimeType == null) {
            return false;
        }
        if (!options.outMimeType.startsWith("image")) {
            return false;
        }
        // The rules in order: the MIME type must start with image; with verifyGif, a GIF must have
        // width plus height below 4000; any image must have width plus height of at most 8000; and
        // the file must be under 10 MiB. A 3000 x 1500 GIF passes the 8000 rule with 4500 but
        // fails the GIF rule when verifyGif is set.
        if (verifyGif && "image/gif".equals(options.outMimeType) && !isSmallGif(options)) {
            return false;
        }
        if (options.outWidth + options.outHeight > 8000) {
            return false;
        }
        return new File(path).length() < (10 * 1024 * 1024);
    }

    public static boolean isGifFile(File file) {
        try {
            BitmapFactory.Options option = decodeImageBounds(file.getPath());
            return "image/gif".equals(option.outMimeType);
        } catch (Exception e) {
            e.getMessage();
            return false;
        }
    }

    public static boolean isSmallGif(BitmapFactory.Options options) {
        // Width and height are summed, not multiplied: 2500 x 1400 gives 3900, which counts as
        // small.
        return "image/gif".equals(options.outMimeType) && (options.outWidth + options.outHeight) < 4000;
    }

    public static BitmapFactory.Options decodeImageBounds(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        return options;
    }

    public static class LatestImage {
        public final String path;
        public final long dateTaken;
        public LatestImage(String path, long dateTaken) {
            this.path = path;
            this.dateTaken = dateTaken;
        }
    }

    public static LatestImage findLatestImage(Context context, final long takenAfter) {
        final ContentResolver contentResolver = context.getContentResolver();
        String[] columns = {
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_TAKEN
        };
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.ImageColumns._ID + " DESC");
        if (cursor == null) {
            return null;
        }
        //没有图片
        if (cursor.getCount() < 1) {
            cursor.close();
            return null;
        }
        // Rows with no path, or whose file is gone, are skipped. The first remaining row alone
        // decides the result: it is returned if it was taken after takenAfter, otherwise null, and
        // later rows are not checked.
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            if (path == null) {
                continue;
            }
            File image = new File(path);
            if (!image.exists()) {
                continue;
            }
            long dataTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN));
            path = image.getPath();
            // The cursor is closed before either return inside the loop; the code after the loop
            // runs only when the rows run out.
            cursor.close();
            if (dataTaken > takenAfter) {
                return new LatestImage(path, dataTaken);
            } else {
                return null;
            }
        }
        cursor.close();
        return null;
    }

    public static String formatFileSize(long size) {
        DecimalFormat formater = new DecimalFormat("#.##");
        try {
            // Each unit is 1024 of the one below, and up to two decimals are kept: 1536 gives 1.5k
            // and 1048576 gives 1M. Any formatting failure gives an empty string.
            if (size < 1024) {
                return formater.format((double) size) + "B";
            } else if (size < 1024 * 1024) {
                return formater.format((double) size / 1024) + "k";
            } else if (size < 1024 * 1024 * 1024) {
                return formater.format((double) size / (1024 * 1024)) + "M";
            } else {
                return formater.format((double) size / (1024 * 1024 * 1024)) + "G";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static InputStream getVideoThumbnailStream(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String cachePath = path.startsWith("file") ? path : "file://" + path;
        File file = ImageLoader.getCachedFile(cachePath);
        if (file != null) {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
            }
        }
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            // With no cached file, the sync frame closest to time 0 is taken and encoded as PNG, a
            // format that ignores the quality argument. The bitmap is recycled once its bytes have
            // been copied into the returned stream.
            Bitmap bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap != null) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, output);
                bitmap.recycle();
                return new ByteArrayInputStream(output.toByteArray());
            }
        } finally {
            // release runs even when setDataSource throws, and that exception still reaches the
            // caller.
            releaseQuietly(media);
        }
        return null;
    }

    private static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 获取视频总时长
     *
     * @param filePath 视频路径
     * @return 时长，毫秒
     */
    public static int getVideoDuration(String filePath) {
        // Returns 0 when the file cannot be read or its duration metadata is missing or not an
        // integer.
        int duration = 0;

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Integer.parseInt(durationStr);
        } catch (Exception e) {

        } finally {
            releaseQuietly(mmr);
        }

        return duration;
    }
}
