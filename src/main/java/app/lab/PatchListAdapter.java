/*
 * Binds each patch file to a list row, with its formatted last-modified time in tv_time and its
 * file name in tv_name.
 */
package app.lab;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;
import app.util.DateUtils;

import com.jalverix.config.lab.activity.LabPatchActivity;
import com.jalverix.quarolor.R;

import java.io.File;
import java.util.List;

public class PatchListAdapter extends BaseListAdapter<File> {

    public final LabPatchActivity activity;

    public PatchListAdapter(LabPatchActivity activity, Context context, List<File> datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, File file, int position) {
        // The shown time is the file's modification time, which is also what PatchFileComparator
        // sorts on.
        viewHolder.setText(R.id.tv_time, DateUtils.formatDateTime(file.lastModified()));
        viewHolder.setText(R.id.tv_name, file.getName());
    }
}
