/*
 * Toggles a member's selection when a row in the group-building list is tapped. Check state 0 is
 * treated as unselected and becomes 1; state 1 goes back to 0; other states are left untouched.
 * Picks are kept as IM ids in the activity's new set. The number of picks is capped at the total
 * size minus the original member count. Each change updates the counter text and redraws the list.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalverix.quarolor.im.ui.activity.GroupBuildCompanyActivity;
import com.quarolor.data.entity.UserEntity;

public class GroupBuildMemberClickListener implements AdapterView.OnItemClickListener
{
    public final GroupBuildCompanyActivity activity;

    public GroupBuildMemberClickListener(GroupBuildCompanyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        UserEntity userEntity = (UserEntity) GroupBuildCompanyActivity.getDisplayedUsers(activity).get(position);
        switch (userEntity.getCheckState())
        {
            case 0:
                // 添加
                if (GroupBuildCompanyActivity.getNewSet(activity).size() >= GroupBuildCompanyActivity.getTotalSize(activity) - GroupBuildCompanyActivity.getOriginalSet(activity).size()) {
                    Toast.makeText(activity, String.format("最多可选%d个人", GroupBuildCompanyActivity.getTotalSize(activity) - GroupBuildCompanyActivity.getOriginalSet(activity).size()), Toast.LENGTH_SHORT).show();
                    return;
                }
                ((UserEntity) GroupBuildCompanyActivity.getDisplayedUsers(activity).get(position)).setCheckState(1);
                GroupBuildCompanyActivity.getNewSet(activity).add(userEntity.getImId());
                // The counter shows the chosen count over the allowed count, for example "( 5/47
                // )".
                GroupBuildCompanyActivity.getCountText(activity).setText(String.format("( %d/%d )", GroupBuildCompanyActivity.getNewSet(activity).size(), GroupBuildCompanyActivity.getTotalSize(activity) - GroupBuildCompanyActivity.getOriginalSet(activity).size()));
                GroupBuildCompanyActivity.getAdapter(activity).notifyDataSetChanged();
                break;

            case 1:
                // 移除
                ((UserEntity) GroupBuildCompanyActivity.getDisplayedUsers(activity).get(position)).setCheckState(0);
                // Removal goes by the row's IM id, so it clears the same entry that state 0 added.
                GroupBuildCompanyActivity.getNewSet(activity).remove(userEntity.getImId());
                GroupBuildCompanyActivity.getCountText(activity).setText(String.format("( %d/%d )", GroupBuildCompanyActivity.getNewSet(activity).size(), GroupBuildCompanyActivity.getTotalSize(activity) - GroupBuildCompanyActivity.getOriginalSet(activity).size()));
                GroupBuildCompanyActivity.getAdapter(activity).notifyDataSetChanged();
                break;
        }
    }
}
