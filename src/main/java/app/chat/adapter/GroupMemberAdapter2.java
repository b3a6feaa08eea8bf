package app.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

import app.chat.export.ImageUtils;
import app.chat.export.TextFormatUtils;
import app.view.callback.OffsetListener;

/**
 * All members of a group, managers first: avatar (opens the profile), name with the search
 * keyword highlighted, a creator or manager tag, and for the creator a button that takes a
 * manager's role away.
 */
public class GroupMemberAdapter2 extends BaseAdapter implements OffsetListener {
    public final Activity activity;
    public List<UserEntity> members;
    public GroupEntity group;
    public String keyword = "";
    public float scale = 1f;

    public GroupMemberAdapter2(Activity activity, List<UserEntity> members, GroupEntity group) {
        this.activity = activity;
        this.members = members;
        this.group = group;
    }

    public static Activity getActivity(GroupMemberAdapter2 adapter) {
        return adapter.activity;
    }

    public static GroupEntity getGroup(GroupMemberAdapter2 adapter) {
        return adapter.group;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    public void setMembers(List<UserEntity> members) {
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    @Override
    public void onOffset(float ration, float scale) {
        this.scale = scale;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public UserEntity getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.im_group_all_member_item, parent, false);
            holder = new GroupMemberHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.contact_portrait);
            holder.name = (ChangeWordTextView) convertView.findViewById(R.id.contact_name);
            holder.tag = (TextView) convertView.findViewById(R.id.tv_manager_tag);
            holder.removeManager = (TextView) convertView.findViewById(R.id.tv_remove_manager);
            convertView.setTag(holder);
        } else {
            holder = (GroupMemberHolder) convertView.getTag();
        }
        UserEntity user = members.get(position);
        String name = IMGroupManager.instance().getShowName(group.getImId(), user);
        holder.name.setText(TextUtils.isEmpty(keyword) ? name : TextFormatUtils.highlightKeyword(name, keyword));
        if (holder.alpha != scale) {
            holder.name.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }
        ImageUtils.loadImage(user.getAvatar(), holder.avatar, R.mipmap.default_head);
        UserClickListener click = new UserClickListener(this, user, holder);
        holder.avatar.setOnClickListener(click);

        boolean creator = user.getImId() == group.getCreatorId();
        boolean manager = group.isManager(user.getImId());
        if (creator) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(R.string.group_creator);
        } else if (manager) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(R.string.group_manager);
        } else {
            holder.tag.setVisibility(View.GONE);
        }
        // only the creator takes the role from another manager
        if (manager && !creator && group.getCreatorId() == IMLoginManager.instance().getIMId()) {
            holder.removeManager.setVisibility(View.VISIBLE);
            holder.removeManager.setOnClickListener(new RemoveMemberClickListener2(click));
        } else {
            holder.removeManager.setVisibility(View.GONE);
            holder.removeManager.setOnClickListener(null);
        }
        return convertView;
    }

    public static class GroupMemberHolder {
        public ImageView avatar;
        public ChangeWordTextView name;
        public TextView tag;
        public TextView removeManager;
        public float alpha = 1f;
    }
}
