/*
 * Handles taps on the file list. A directory is opened in place and the view refreshed. A file
 * mapped to the zip icon launches OADownLoadActivity with its name, its path, a timestamp and the
 * activity's name and time. Any other file is opened with FileOpener using a MIME type taken from
 * its name.
 */
package app.decompress.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.OADownLoadActivity;
import com.jalverix.quarolor.sevenZip.activity.DecompressionActivity;

import app.bridge.FileOpener;
import app.util2.FileUtils;

import java.io.File;

/**
 * PackageName: app.decompress.listener
 * Description: 文件列表点击事件
 */
public class FileItemClickListener implements AdapterView.OnItemClickListener {

    public final DecompressionActivity activity;

    public FileItemClickListener(DecompressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is not a file entry, so taps on it are ignored and file i sits at row i + 1.
        if (position == 0) {
            return;
        }
        final File file = DecompressionActivity.getFileList(activity).get(position - 1);
        if (file.isDirectory()) {
            DecompressionActivity.openDirectory(activity, file);
            DecompressionActivity.refreshView(activity, false, file);
            return;
        }
        // Archive detection reuses the icon lookup: any file that FileUtils maps to
        // R.mipmap.zip_icon is treated as an archive.
        if (FileUtils.getFileIconResource(file.getPath()) == R.mipmap.zip_icon) {
            Activity context = activity;
            context.startActivity(OADownLoadActivity.OnCreateIntent(context, file.getName(), file.getPath(),
                    String.valueOf(System.currentTimeMillis()), DecompressionActivity.getName(activity),
                    DecompressionActivity.getTime(activity), true));
            return;
        }
        FileOpener.openFile(activity, file, FileUtils.getMimeType(file.getName()));
    }
}
