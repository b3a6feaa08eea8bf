/*
 * Opens the group file the user tapped in the search results list.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.bean.GroupFile;
import com.jalverix.quarolor.im.ui.activity.GroupFileSearchActivity;

public class GroupFileItemClickListener implements AdapterView.OnItemClickListener {
    public final GroupFileSearchActivity activity;

    public GroupFileItemClickListener(GroupFileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the index into the adapter's current item list,
        // so the two must stay aligned.
        GroupFile file = GroupFileSearchActivity.getAdapter(activity).getItems().get(position);
        activity.openFile(file);
    }
}
