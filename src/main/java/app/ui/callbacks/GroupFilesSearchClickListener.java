/*
 * Click listener that starts GroupFileSearchActivity for the current group id, building the intent
 * from the activity's mContext.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.GroupFileSearchActivity;
import com.jalverix.quarolor.im.ui.activity.GroupFilesActivity;

public class GroupFilesSearchClickListener implements View.OnClickListener {
    public final GroupFilesActivity activity;

    public GroupFilesSearchClickListener(GroupFilesActivity groupFilesActivity) {
        this.activity = groupFilesActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(GroupFileSearchActivity.from(activity.mContext, GroupFilesActivity.getGroupId(activity)));
    }
}
