/*
 * Scrolls the group-building list to the first displayed member whose first character matches the
 * letter touched on the side bar, scanning the list in order from the top.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.GroupBuildCompanyActivity;
import com.jalverix.quarolor.view.SideLatterBar;
import com.quarolor.data.entity.UserEntity;

public class SideLetterSelectListener implements SideLatterBar.OnTouchingLetterChangedListener
{
    public final GroupBuildCompanyActivity activity;

    public SideLetterSelectListener(GroupBuildCompanyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(char s)
    {
        int position = 0;
        while (position < GroupBuildCompanyActivity.getDisplayedUsers(activity).size() && s != ((UserEntity) GroupBuildCompanyActivity.getDisplayedUsers(activity).get(position)).getFirstChar())
        {
            position++;
        }
        // When no member starts with that letter, the scan ends at the list size and the current
        // selection stays unchanged.
        if (position < GroupBuildCompanyActivity.getDisplayedUsers(activity).size())
        {
            GroupBuildCompanyActivity.getListView(activity).setSelection(position);
        }
    }
}
