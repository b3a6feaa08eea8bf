/*
 * Opens the group file for a tapped row by looking the file up in the activity's adapter.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.bean.GroupFile;
import com.jalverix.quarolor.im.ui.activity.GroupFilesActivity;

public class GroupFilesItemClickListener implements AdapterView.OnItemClickListener {
    public final GroupFilesActivity activity;

    public GroupFilesItemClickListener(GroupFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The click position indexes straight into the adapter's item list, so it must match that
        // list's order and size.
        GroupFile current = GroupFilesActivity.getAdapter(activity).getItems().get(i);
        activity.openFile(current);
    }
}
