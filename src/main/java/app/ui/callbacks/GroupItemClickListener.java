/*
 * Maps a clicked row position to a group in the activity's search results and passes it to the
 * activity's group click handler. The position indexes the results directly, so the list must show
 * them in the same order with no header rows.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.ui.activity.GroupClassificationActivity;

public class GroupItemClickListener implements AdapterView.OnItemClickListener {

    public final GroupClassificationActivity activity;

    public GroupItemClickListener(GroupClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        GroupEntity group = (GroupEntity) GroupClassificationActivity.getSearchResults(activity).get(position);
        GroupClassificationActivity.invokeGroupClick(activity, group);
    }
}
