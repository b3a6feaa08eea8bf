/*
 * Search filter for the all-members screen that matches a member by the group remark stored for
 * their IM id in this group.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.jalverix.quarolor.im.imservice.manager.GeneralSearchManage;
import com.jalverix.quarolor.im.ui.activity.GroupAllMemberActivity;
import com.quarolor.data.entity.UserEntity;

import java.util.regex.Matcher;

import app.contact.db.UserCache;

public class GroupMemberSearchFilter implements GeneralSearchManage.ItemFilter<UserEntity> {
    public final GroupAllMemberActivity activity;

    public GroupMemberSearchFilter(GroupAllMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(UserEntity entity, Matcher matcher) {
        String name = UserCache.getInstance().getGroupRemark(
                GroupAllMemberActivity.getGroupImId(activity), entity.getImId());
        // A member with no remark is never matched. The one matcher is reset for each candidate,
        // and find accepts a match anywhere in the remark.
        return !TextUtils.isEmpty(name) && matcher.reset(name).find();
    }
}
