package app.common.main.im.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.bean.GroupFile;
import com.jalverix.quarolor.im.ui.activity.GroupFileSearchActivity;

/**
 * Opens a found group file (or folder).
 */
public class GroupFileSearchItemClickListener implements AdapterView.OnItemClickListener {
    public final GroupFileSearchActivity activity;

    public GroupFileSearchItemClickListener(GroupFileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof GroupFile) {
            activity.openFile((GroupFile) item);
        }
    }
}
