/*
 * Lists group members, each with a check icon, for GroupMemberSelectActivity. getView inflates or
 * reuses a row, rescales its views when the shared scale has changed, and draws the avatar and a
 * name highlighted against the search keyword. It then paints the check state from selected and
 * fixedMembers. Each bind attaches a new GroupMemberClickListener, which changes selected and
 * reads selectType, maxCount and fixedMembers from this adapter. setKeyword, setMembers and
 * setSelected do not refresh the list, so the caller must do that; onOffset does refresh it.
 */
package app.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.activity.GroupMemberSelectActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeImageView;
import com.jalverix.quarolor.view.changeview.ChangeRelativeLayout;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import app.chat.export.ImageLoader;
import app.chat.export.TextFormatUtils;
import app.contact.db.UserCache;
import app.util.text.StringUtils;
import app.view.callback.OffsetListener;

public class GroupMemberSelectAdapter
        extends BaseAdapter implements OffsetListener {
    public GroupMemberSelectActivity activity;
    public LayoutInflater inflater;
    public List<UserEntity> members;
    /**
     * Shared with the click listeners and returned as-is by getSelected, so callers see changes as
     * they happen. Membership is checked with equals.
     */
    public List<UserEntity> selected = new ArrayList<UserEntity>();
    /**
     * May be null. In that case no row is treated as fixed, not even the logged-in user's own row.
     */
    public List<UserEntity> fixedMembers;
    public String keyword;
    public int groupId;
    public GroupEntity group;
    /**
     * Type 1 caps the selection at maxCount minus fixed members and reports the list; type 2 caps
     * it at 20 minus fixed; any other type has no cap.
     */
    public int selectType;

    /**
     * The scale last passed to onOffset. Rows compare it with their own stored scale to decide
     * whether to rescale.
     */
    public float scale;

    /**
     * Read only by the type 1 limit in GroupMemberClickListener.
     */
    public int maxCount = 8;

    public GroupMemberSelectAdapter(GroupMemberSelectActivity activity,
                                    List<UserEntity> members,
                                    List<UserEntity> fixedMembers,
                                    int groupId, int selectType) {
        this.activity = activity;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (members == null) members = new ArrayList<>();
        this.members = members;
        this.fixedMembers = fixedMembers;
        this.groupId = groupId;
        inflater = LayoutInflater.from(activity);
        this.selectType = selectType;
        // Looked up once here. It is needed only when a keyword search falls back to group
        // remarks.
        group = IMGroupManager.instance().findGroup(groupId);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= members.size() || position < 0)
            return null;

        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserEntity entity = members.get(position);
        GroupMemberViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_member_delete, parent, false);

            viewHolder = new GroupMemberViewHolder();
            viewHolder.layout = (ChangeRelativeLayout) convertView.findViewById(R.id.layout);
            viewHolder.layout.getSize();
            viewHolder.checkBox = (ChangeCircleImageView) convertView.findViewById(R.id.select);
            viewHolder.checkBox.getSize();
            viewHolder.avatar = (ChangeImageView) convertView.findViewById(R.id.group_member_del_avatar);
            viewHolder.avatar.getSize();
            viewHolder.nameView = (ChangeWordTextView) convertView.findViewById(R.id.user_name);
            viewHolder.remarkView = (ChangeWordTextView) convertView.findViewById(R.id.remark);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupMemberViewHolder) convertView.getTag();
        }

        // 缩放比例相同则不进行缩放
        if (viewHolder.scale != scale) {
            viewHolder.layout.onOffset(viewHolder.scale, scale);
            viewHolder.checkBox.onOffset(viewHolder.scale, scale);
            viewHolder.avatar.onOffset(viewHolder.scale, scale);
            viewHolder.nameView.onOffset(viewHolder.scale, scale);
            viewHolder.remarkView.onOffset(viewHolder.scale, scale);
            viewHolder.scale = scale;
        }

        if (entity != null) {
            CharSequence name;
            if (StringUtils.isEmpty(entity.getAvatar()))
                ImageLoader.loadResourceImageRounded(viewHolder.avatar, R.mipmap.default_head);
            else ImageLoader.loadImage(viewHolder.avatar, entity.getAvatar());

            // Cleared first because rows are reused; only a search match on the main name fills it
            // again below.
            viewHolder.remarkView.setText("");
            if (TextUtils.isEmpty(keyword)) {
                name = getDisplayName(entity);
            } else {
                // In search mode the name comes from the first non-empty source: the personal
                // remark, then the group remark, then the show name. Remarks and show names are
                // matched against their pinyin fields, while the group remark uses plain keyword
                // highlighting.
                String remarkName = entity.getRemarkName();
                if (!TextUtils.isEmpty(remarkName)) {
                    name = TextFormatUtils.highlightChineseMatch(remarkName, entity.getPyRemarkName(), keyword);
                } else {
                    remarkName = UserCache.getInstance().getGroupRemark(group.getImId(), entity.getImId());
                    if (!TextUtils.isEmpty(remarkName)) {
                        name = TextFormatUtils.highlightKeyword(remarkName, keyword);
                    } else {
                        name = TextFormatUtils.highlightChineseMatch(entity.getShowName(), entity.getShowNamePy(), keyword);
                    }
                }
                // When the shown name came from a remark, the real main name is added as a second
                // line, but only if it contains the keyword literally.
                if (!TextUtils.isEmpty(remarkName) && entity.getMainName().contains(keyword)) {
                    viewHolder.remarkView.setText(TextFormatUtils.highlightChineseMatch(entity.getMainName(), entity.getPyRealName(), keyword));
                }
            }
            viewHolder.nameView.setText(name);

            // The selection icon is set first, then overridden below for fixed members.
            if (selected.contains(entity)) {
                viewHolder.checkBox.setBackgroundResource(R.mipmap.oa_pitch);
            } else {
                viewHolder.checkBox.setBackgroundResource(R.mipmap.oa_tolerant);
            }


            // 比较是否是已经固定的
            boolean has = fixedMembers != null &&
                    (fixedMembers.contains(entity)
                            || entity.getImId() == IMLoginManager.instance().getIMId());


            if (has) {
                viewHolder.checkBox.setBackgroundResource(R.mipmap.oa_check_always);
            }

            // 监听器
            convertView.setOnClickListener(new GroupMemberClickListener(this,
                    has, entity, viewHolder));
        }
        return convertView;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMembers(List<UserEntity> userList) {
        // Only the reference is swapped; notifyDataSetChanged must follow for the list to show the
        // new members.
        this.members = userList;
    }

    /** Adds the members chosen elsewhere (the call picker) to the selection; the caller redraws. */
    public void addItems(List<UserEntity> users) {
        for (UserEntity user : users) {
            if (!selected.contains(user)) {
                selected.add(user);
            }
        }
    }

    public final CharSequence getDisplayName(UserEntity entity) {
        // The display name comes from the group manager, scoped to this groupId.
        return IMGroupManager.instance().getShowName(groupId, entity);
    }

    public static class GroupMemberViewHolder {
        public ChangeImageView avatar;
        public ChangeCircleImageView checkBox;
        public ChangeWordTextView nameView;
        public ChangeWordTextView remarkView;
        public ChangeRelativeLayout layout;

        public float scale;
    }

    public List<UserEntity> getMembers() {
        return members;
    }

    @Override
    public void onOffset(float oldScale, float newScale) {
        scale = newScale;
        // The refresh makes every visible row bind again and apply the scale comparison in
        // getView.
        notifyDataSetChanged();
    }

    public List<UserEntity> getSelected() {
        return selected;
    }

    public void setSelected(List<UserEntity> selected) {
        // Swaps the list reference. Listeners read adapter.selected at click time, so later clicks
        // use the new list.
        this.selected = selected;
    }
}
