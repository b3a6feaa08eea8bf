/*
 * Opens a file in another app with a VIEW intent, and copies files byte for byte. openFile gets a
 * content URI from FileUtils.getUriForFile, grants the receiving app access to it, and shows a
 * toast, shared across calls, when no app handles the MIME type. copyFile streams one path into
 * another and reports success as a boolean.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.util.DialogHelper;
import app.util2.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileOpenUtils {
    /**
     * Reused between calls so that repeated failures show one toast; rebuilt when missing or when
     * its view is gone.
     */
    public static Toast toast = null;

    /**
     * 打开文件
     *
     * @param file     File
     * @param mimeType String
     */
    public static void openFile(Context context, File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri uri = FileUtils.getUriForFile(context, file);
        intent.setDataAndType(uri, mimeType);
        // Clearing the component on the intent and on its selector leaves the system to pick a
        // handler from the data and type alone.
        intent.setComponent(null);
        Intent intentSelector = intent.getSelector();
        if (intentSelector != null) {
            intentSelector.addCategory(Intent.CATEGORY_BROWSABLE);
            intentSelector.setComponent(null);
        }
        // FLAG_GRANT_READ_URI_PERMISSION
        // 给目标应用一个临时授权
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                + Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Needed because the context may not be an Activity, for example an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            // 必须捕获异常
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (toast == null || toast.getView() == null) {
                // Built on the application context so the toast does not hold on to the calling
                // Activity.
                toast = DialogHelper.makeToast(context.getApplicationContext(),
                        "请先安装相关应用");
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制文件
     *
     * @param oldFilePath 原文件完全路径
     * @param newFilePath 拷贝完成后文件完全路径
     */
    public static boolean copyFile(String oldFilePath, String newFilePath) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(oldFilePath);
            // An existing target file is truncated and overwritten.
            os = new FileOutputStream(newFilePath);
            int bytesRead;
            byte[] buffer = new byte[10 * 1024];
            // read returns -1 at end of stream and, with a non-empty buffer, never 0, so > 0 stops
            // exactly there.
            while ((bytesRead = is.read(buffer)) > 0) {
                os.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            // Any failure, such as a missing source, gives false; a partly written target is left
            // in place.
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            // Both streams are closed on every path, output first.
            FileUtils.closeQuietly(os);
            FileUtils.closeQuietly(is);

        }
        return true;
    }

}
