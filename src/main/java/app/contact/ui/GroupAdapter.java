/*
 * Binds group rows: hides the letter header, check mark and description, loads the group avatar
 * and shows a name highlighted with the fragment's current search keyword. Groups whose main name
 * is the placeholder "default_group_name" show their members' names from IMGroupManager instead.
 */
package app.contact.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.mine.fragment.GroupFragment;

import app.chat.export.ImageLoader;
import app.chat.export.TextFormatUtils;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class GroupAdapter extends BaseListAdapter<GroupEntity> {

    public final GroupFragment fragment;

    public GroupAdapter(GroupFragment fragment, Context context, List data, int itemLayout) {
        super(context, data, itemLayout);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, GroupEntity item, int position) {
        View latter = viewHolder.findView(R.id.latter);
        latter.setVisibility(View.GONE);
        View check = viewHolder.findView(R.id.check);
        check.setVisibility(View.GONE);
        ImageView head = (ImageView) viewHolder.findView(R.id.head);
        ImageLoader.loadGroupAvatar(head, item);
        View describle = viewHolder.findView(R.id.describle);
        describle.setVisibility(View.GONE);
        TextView name = (TextView) viewHolder.findView(R.id.name);

        // The placeholder name is replaced by the member names for that group's IM id; any other
        // name is used as is.
        String groupMembersName = item.getMainName().equals("default_group_name") ?
                IMGroupManager.instance().getGroupMembersName(item.getImId()) : item.getMainName();
        // The name is cut to at most 20 characters; a 26-character name shows its first 20.
        groupMembersName = groupMembersName.length() > 20 ? groupMembersName.substring(0, 20) : groupMembersName;
        name.setText(TextFormatUtils.highlightKeyword(groupMembersName, GroupFragment.getSearchKeyword(fragment)));
    }

}
