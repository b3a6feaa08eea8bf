/*
 * Binds each crash log file to a list row, showing its formatted last-modified time in tv_time and
 * its file name in tv_name.
 */
package app.lab;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;
import app.util.DateUtils;

import com.jalverix.config.lab.activity.LabCrashActivity;
import com.jalverix.quarolor.R;

import java.io.File;
import java.util.List;

public class CrashListAdapter extends BaseListAdapter<File> {

    public final LabCrashActivity activity;

    public CrashListAdapter(LabCrashActivity activity, Context context, List<File> datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, File file, int position) {
        // The shown time comes from the file's modification time, not from the timestamp written
        // into its name.
        viewHolder.setText(R.id.tv_time, DateUtils.formatDateTime(file.lastModified()));
        viewHolder.setText(R.id.tv_name, file.getName());
    }
}
