/*
 * File helpers for cache folders, names and sizes, type icons, opening files in other apps, text
 * files on external storage, copying, resolving uri paths and uploading. getCacheDirectory prefers
 * a folder on external storage built by getExternalDirectory and falls back to the internal cache;
 * createTempFile names files inside it. openFile and openFileForResult build their uri through
 * getUriForFile, which depends on the authority read from AppContext when the class loads.
 * uploadFile takes its upload token and the final address from AppUtils.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.util2.AppContext;

import com.jalverix.quarolor.R;

import android.database.Cursor;
import android.provider.MediaStore;

import app.download.FinishCallback;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 文件相关的一些实现
 */
public class FileUtils {

    /**
     * 关闭时不抛异常
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            // Catches Throwable, so even runtime errors from close() are only printed.
            try {
                closeable.close();
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
    }

    /**
     * 获取指定目录的缓存目录
     */
    public static File getCacheDirectory(Context context, String typeName) {
        File file = null;
        // 如果SD卡可用
        // 并且应用程序拥有写权限 则返回外部缓存目录，否则返回内存缓存目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            file = getExternalDirectory(context, typeName);
        }
        // Reached when storage is not mounted, the write permission is missing, or the external
        // folder could not be made.
        if (file == null) {
            file = context.getCacheDir();
        }
        File appCacheDir = new File(file, "");
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    public static File getExternalDirectory(Context context, String typeDir) {
        // The path is <external storage root>/<package name>/<typeDir>. The method returns null
        // when that folder cannot be created, which getCacheDirectory relies on to fall back.
        File cacheDir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        cacheDir = new File(cacheDir, typeDir);
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                cacheDir = null;
            }
        }
        return cacheDir;
    }

    public static String getCacheDirectoryPath(Context context, String typeDir) {
        // getCacheDirectory already creates the folder; this check repeats it for the same path.
        String cacheDirectoryPath = getCacheDirectory(context, typeDir).getAbsolutePath();
        File cacheDir = new File(cacheDirectoryPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * Builds name-key.suffix from a path: "report.pdf" with key "v2" gives "report-v2.pdf". No
     * dot, or a dot at index 0, leaves the suffix empty, so ".bashrc" with key "k" gives
     * ".bashrc-k".
     */
    public static String buildCacheFileName(String filePath, String cacheKey) {
        int suffixStartIndex = filePath.lastIndexOf(".");
        if (suffixStartIndex <= 0) {
            suffixStartIndex = filePath.length();
        }
        String suffixName = filePath.substring(suffixStartIndex);
        // Keys over 40 characters become their first 8 characters followed by HashUtils.hash of
        // the whole key.
        if (cacheKey != null && cacheKey.length() > 40) {
            cacheKey = cacheKey.substring(0, 8) + HashUtils.hash(cacheKey);
        }
        // The suffix keeps at most 10 characters, dot included, and the name part keeps at most
        // 50.
        if (suffixName.length() > 10) {
            suffixName = suffixName.substring(0, 10);
        }
        String realNameStr = filePath.substring(0, Math.min(suffixStartIndex, 50));
        return realNameStr + "-" + cacheKey + suffixName;
    }

    public static String getExtensionOrName(String fileInfo) {
        if (fileInfo != null && fileInfo.length() > 0) {
            // 46 is the character code of '.'. A dot at the very end does not count, so "a." and
            // "name" both come back whole, while "a.txt" gives "txt".
            int pointPosition = fileInfo.lastIndexOf(46);
            if (pointPosition > -1 && pointPosition < fileInfo.length() - 1) {
                return fileInfo.substring(pointPosition + 1);
            }
        }
        return fileInfo;
    }

    /**
     * Works like getExtensionOrName, but lower-cases the result and gives "" when there is no
     * extension; "A.PDF" gives "pdf".
     */
    public static String getFileExtension(String fileInfo) {
        if (fileInfo != null && fileInfo.length() > 0) {
            int pointPosition = fileInfo.lastIndexOf(46);
            if (pointPosition > -1 && pointPosition < fileInfo.length() - 1) {
                return fileInfo.substring(pointPosition + 1).toLowerCase();
            }
        }
        return "";
    }

    public static String getMimeType(String name) {
        // Without a dot, lastIndexOf is -1, so the whole name is looked up as an extension.
        // MimeTypeMap returns null for anything it does not know.
        String extension = name.substring(name.lastIndexOf(".") + 1);
        String lowerCase = "";
        if (!TextUtils.isEmpty(extension)) {
            lowerCase = extension.toLowerCase(Locale.US);
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerCase);
    }

    public static String formatFileSize(long fileSize) {
        // ".##" prints up to two decimals and drops trailing zeros, so 2.0 becomes "2".
        DecimalFormat df = new DecimalFormat(".##");
        float n;
        if (fileSize <= 0) {
            return "未知大小";
        } else {
            final long k = 1;
            // i is the unit index: the position of the highest set bit divided by 10, which counts
            // how many times 1024 fits. 1536 has its top bit at 10, so i = 1 and n = 1536 / 1024 =
            // 1.5, giving "1.5KB". 500 gives i = 0 and "500B".
            final int i = (63 - Long.numberOfLeadingZeros(fileSize)) / 10;
            n = (float) fileSize / (k << i * 10);
            switch (i) {
                case 0:
                    return fileSize + "B";
                case 1:
                    return String.format("%sKB", df.format(n));
                case 2:
                    return String.format("%sMB", df.format(n));
                case 3:
                    return String.format("%sGB", df.format(n));
                case 4:
                    return String.format("%sTB", df.format(n));
                // Sizes of 2^50 bytes and more (i of 5 or 6) are shown as "超大文件".
                default:
                    return "超大文件";
            }
        }
    }

    public static int getFileIconResource(String filePath) {
        /*
         | 约定一个数对照规则，如果数值相同则可以用一段语句来处理它们的逻辑。
         | 1-*.RAR、*.ZIP|压缩
         | 2-*.IPA|压缩
         | 3-*.TAR|压缩
         | 4-*.JAR|压缩
         | 5-*.7Z|压缩
         | 6-*.DOC|WORD 2003文档
         | 7-*.DOCX|WORD 2007文档
         | 8-*.DOCM|WORD 2007带宏的文档
         | 9-*.DOT|WORD 2003模板
         | 10-*.DOTX|WORD 2007模板
         | 11-*.DOTM|WORD 2007带宏的模板
         | 12-*.EXE|可执行程序
         | 13-*.TXT|文本文档
         | 14-*.HTML|超文本标记语言
         | 15-*.HTM|超文本标记语言
         | 16-*.PPT|演示文稿|幻灯片
         | 17-*.PPTX|演示文稿|幻灯片一|2007
         | 18-*.PPTM|演示文稿|幻灯片一|2007带宏的
         | 19-*.PDF|
         | 20-*.XLS|2003格式电子表格
         | 21-*.XLSX|2007格式电子表格
         | 22-*.XLSM|2007带宏的格式
         | 23-*.JPG|图片文件|联合圖像專家小組（JPEG）
         | 24-*.JPEG|图片文件|联合圖像專家小組（JPEG）
         | 25-*.PNG|图片文件|便携式网络图形（Portable Network Graphics, PNG）
         | 26-*.GIF|图片文件|图像互换格式（Graphics Interchange Format, GIF）
         | 27-*.MP3|音乐文件
         | 28-*.WAV|音乐文件
         | 29-*.WMA|音乐文件
         | 30-*.AVI|视频文件|[音频视频交错格式]（Audio Video Interleaved, AVI）
         | 31-*.WMV|视频文件|WMV（Windows Media Video）
         | 32-*.3GP|视频文件|3GPP（3rd Generation Partnership Project）
         | 33-*.MP4|视频文件|MPEG-4（Moving Pictures Experts Group 4）
         | 34-*.MKV|视频文件|Matroska
         | 35-*.RMVB|视频文件|RealMedia Variable Bitrate
         | 36-*.APK|手机应用程序
         */
        int selector = -1;
        // The extension is everything after the last dot, lower-cased. A name without a dot is
        // matched as a whole, and null matches nothing.
        final String extension = filePath == null ? "" : filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        switch (extension) {
            case "rar":
            case "zip":
                selector = 1;
                break;
            case "ipa":
                selector = 2;
                break;
            case "tar":
                selector = 3;
                break;
            case "jar":
                selector = 4;
                break;
            case "7z":
                selector = 5;
                break;
            case "doc":
                selector = 6;
                break;
            case "docx":
                selector = 7;
                break;
            case "docm":
                selector = 8;
                break;
            case "dot":
                selector = 9;
                break;
            case "dotx":
                selector = 10;
                break;
            case "dotm":
                selector = 11;
                break;
            case "exe":
                selector = 12;
                break;
            case "txt":
                selector = 13;
                break;
            case "html":
                selector = 14;
                break;
            case "htm":
                selector = 15;
                break;
            case "ppt":
                selector = 16;
                break;
            case "pptx":
                selector = 17;
                break;
            case "pptm":
                selector = 18;
                break;
            case "pdf":
                selector = 19;
                break;
            case "xls":
                selector = 20;
                break;
            case "xlsx":
                selector = 21;
                break;
            case "xlsm":
                selector = 22;
                break;
            case "jpg":
                selector = 23;
                break;
            case "jpeg":
                selector = 24;
                break;
            case "png":
                selector = 25;
                break;
            case "gif":
                selector = 26;
                break;
            case "mp3":
                selector = 27;
                break;
            case "wav":
                selector = 28;
                break;
            case "wma":
                selector = 29;
                break;
            case "avi":
                selector = 30;
                break;
            case "wmv":
                selector = 31;
                break;
            case "3gp":
                selector = 32;
                break;
            case "mp4":
                selector = 33;
                break;
            case "mkv":
                selector = 34;
                break;
            case "rmvb":
                selector = 35;
                break;
            case "apk":
                selector = 36;
                break;
        }
        // The second switch groups the rule numbers from the table above into one icon per kind.
        // Any number not listed, including the starting -1, gives other_icon.
        switch (selector) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return R.mipmap.zip_icon;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                return R.mipmap.word_icon;
            case 12:
                return R.mipmap.exe_icon;
            case 13:
                return R.mipmap.txt_icon;
            case 14:
            case 15:
                return R.mipmap.html_icon;
            case 16:
            case 17:
            case 18:
                return R.mipmap.ppt_icon;
            case 19:
                return R.mipmap.pdf_icon;
            case 20:
            case 21:
            case 22:
                return R.mipmap.excel_icon;
            case 23:
            case 24:
            case 25:
            case 26:
                return R.mipmap.image_icon;
            case 27:
            case 28:
            case 29:
                return R.mipmap.mp3_icon;
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                return R.mipmap.video_icon;
            case 36:
                return R.mipmap.apk_icon;
            default:
                return R.mipmap.other_icon;
        }
    }

    public static int getFolderIconResource() {
        return R.mipmap.folder_icon;
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, authority, file);
        }
        return Uri.fromFile(file);
    }

    public static String stripFileScheme(String path) {
        if (path != null && path.startsWith("file://")) {
            return path.substring(7);
        }
        return path;
    }

    /**
     * Computed from AppContext.getContext() when the class is first loaded, so that context has to
     * be available before any FileUtils member is used.
     */
    public static final String authority =
            AppContext.getContext().getPackageName();


    public static void openFile(Context context, File file, String mimeType) {
        // -1 means no result is expected.
        openFileForResult(context, file, mimeType, -1);
    }

    public static void openFileForResult(Context context, File file, String mimeType, int requestCode) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUriForFile(context, file), mimeType);
        // Cleared so the system chooses among all apps that can view the type.
        intent.setComponent(null);

        final Intent selector = intent.getSelector();
        if (selector != null) {
            // If the intent carries a selector, it is also limited to browsable targets with no
            // fixed component.
            selector.addCategory(Intent.CATEGORY_BROWSABLE);
            selector.setComponent(null);
        }

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            // Only an Activity can receive a result, so other contexts always use startActivity.
            if (requestCode == -1 || !(context instanceof Activity)) {
                context.startActivity(intent);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            // No installed app handles the type, so the user is asked to install one.
            Toast.makeText(context.getApplicationContext(), "请先安装相关应用", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** The text of a file in the app's folder of external storage (dir may be ""); "" when missing. */
    public static String readTextFile(String dir, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        File file = new File(new File(Environment.getExternalStorageDirectory(), dir), name);
        if (!file.isFile()) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4 KB blocks until the end of the stream, then decodes all bytes as UTF-8
            // and trims surrounding whitespace.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8").trim();
        } catch (IOException e) {
            // A read error gives "", the same as a missing file.
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Creates missing folders and replaces any existing file. Returns false for an empty name, a
     * folder that cannot be made, or a write error.
     */
    public static boolean writeTextFile(String dir, String name, String text) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Copies in 8 KB blocks, replacing the target; returns false on any I/O error.
     */
    public static boolean copyFile(File source, File target) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Both streams are closed whether or not the copy succeeded, and closeQuietly accepts
            // the null left by a failed open.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** A new empty file prefix_<time>.extension in the cache folder typeDir. */
    public static File createTempFile(Context context, String prefix, String typeDir, String extension) {
        File dir = getCacheDirectory(context, typeDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only a File object is returned; nothing is created on disk until the caller writes to
        // it. Prefix "img" with extension "jpg" gives img_<current millis>.jpg.
        return new File(dir, String.format("%s_%s.%s", prefix, System.currentTimeMillis(), extension));
    }

    /** The file path behind a file:// or content:// uri; null when it has none. */
    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A null or empty cursor falls back to the uri's own path.
        return uri.getPath();
    }

    /**
     * Uploads a file to the plain (or, with encrypted, the encrypted) file storage; callback gets
     * the file's address, or null when the upload failed.
     */
    public static void uploadFile(File file, boolean encrypted, final FinishCallback<String> callback) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The key is Android/<yyyyMM>/<millis>_<extension>, so "a.png" uploads as Android/<year
        // and month>/<millis>_png. Without a dot, the whole name takes the extension's place.
        final String key = String.format("Android/%s/%s_%s", new SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(new Date()),
                System.currentTimeMillis(), dot >= 0 ? name.substring(dot + 1) : name);
        final boolean enc = encrypted;
        // Uploads with the token from AppUtils.getServiceUrl; the last argument leaves upload
        // options at their defaults.
        new UploadManager().put(file, key, AppUtils.getServiceUrl(encrypted), new UpCompletionHandler() {
            @Override
            public void complete(String k, ResponseInfo info, JSONObject response) {
                // Success yields the address built from the same key and storage; any failure, or
                // a missing info, yields null.
                callback.finish(info != null && info.isOK() ? AppUtils.buildServiceUrl(key, enc) : null);
            }
        }, null);
    }

}
