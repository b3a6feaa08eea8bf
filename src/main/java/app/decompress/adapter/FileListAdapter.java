/*
 * Binds one File to each list row. Directories get a folder icon, a visible right arrow and the
 * label 文件夹. Plain files get an icon that FileUtils picks from the path, no arrow and a formatted
 * size. BaseListAdapter handles the list, the layout and the view holder, and only bindItem is
 * customised here.
 */
package app.decompress.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.FileDownLoadActivity;

import app.ui.adapter.BaseListAdapter;
import app.util2.FileUtils;

import java.io.File;
import java.util.List;

/**
 * PackageName: app.decompress.adapter
 * Description: 文件列表
 */
public class FileListAdapter extends BaseListAdapter<File> {

    public FileListAdapter(Context context, List<File> list, int itemLayoutRes) {
        super(context, list, itemLayoutRes);
    }

    @Override
    public void bindItem(ItemViewHolder holder, File file, int position) {
        ImageView ivIcon = (ImageView) holder.findView(R.id.iv_icon);//文件类图标
        ImageView ivRightArrow = (ImageView) holder.findView(R.id.iv_right_arrow);//右箭头
        TextView tvFileName = (TextView) holder.findView(R.id.tv_name);//文件名
        TextView tvFileSize = (TextView) holder.findView(R.id.tv_dec);//文件大小

        int iconRes;
        boolean hasArrow;
        if (file.isDirectory()) {
            iconRes = R.mipmap.folder_icon;
            hasArrow = true;
        } else {
            iconRes = FileUtils.getFileIconResource(file.getPath());
            hasArrow = false;
        }
        ivIcon.setImageResource(iconRes);
        ivRightArrow.setVisibility(hasArrow ? View.VISIBLE : View.GONE);
        tvFileName.setText(file.getName());

        // Directories show the fixed label 文件夹 instead of a size; for a file, the byte count is
        // passed as a decimal string to FileDownLoadActivity.getFileSize for formatting.
        String fileSize = file.isDirectory() ? "文件夹" : FileDownLoadActivity.getFileSize(String.valueOf(file.length()));//获取文件大小
        tvFileSize.setText(fileSize);
    }
}
