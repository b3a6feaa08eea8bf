/*
 * Returns a tapped entry from the single-file list to the caller, unless its size exceeds the
 * activity's limit.
 */
package app.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenratec.SingleFileListActivity;

import app.media.picker.ImageFileUtil;

public class SingleFileItemClickListener implements AdapterView.OnItemClickListener {

    public final SingleFileListActivity activity;

    public SingleFileItemClickListener(SingleFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The limit applies only when positive; e.g. with a limit of 1048576, an item of 2000000
        // bytes is refused with a toast showing the formatted limit, and the screen stays open.
        if(SingleFileListActivity.getMaxSize(activity) > 0 && SingleFileListActivity.getAdapter(activity).getItem(position).getSize() > SingleFileListActivity.getMaxSize(activity)){
            Toast.makeText(activity,String.format("不能发送大于%s的文件", ImageFileUtil.formatFileSize(SingleFileListActivity.getMaxSize(activity))),Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // The adapter item object itself, not a path string, goes under the photo-paths key, so
        // the caller reads it back as that object type.
        intent.putExtra("com.ns.zenratec.extra.PHOTO_PATHS", SingleFileListActivity.getAdapter(activity).getItem(position));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
