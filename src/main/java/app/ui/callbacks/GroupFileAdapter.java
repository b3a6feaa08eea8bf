/*
 * List adapter for GroupFilesActivity's files and folders. bindItem sets a row's pin marker, icon,
 * date, arrow and name, and getFileInfo builds its info line from the size or folder label and the
 * creator's display name. Names come from UserCache and IMGroupManager, scoped to the activity's
 * group id.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.GroupFile;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.ui.activity.GroupFilesActivity;
import com.quarolor.data.entity.UserEntity;

import java.util.List;
import java.util.Locale;

import app.chat.export.TextFormatUtils;
import app.contact.db.UserCache;
import app.ui.adapter.BaseListAdapter;
import app.util2.FileUtils;

public class GroupFileAdapter extends BaseListAdapter<GroupFile> {
    public final GroupFilesActivity activity;

    public GroupFileAdapter(GroupFilesActivity activity, Context context, List<GroupFile> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.activity = activity;
    }

    public final String getFileInfo(GroupFile groupFile) {
        UserEntity userEntity = UserCache.getInstance().findUserByIdText(groupFile.getCreator());
        // When UserCache has no user for the creator id, the raw creator text is shown; otherwise
        // IMGroupManager gives the name used in this group.
        String showName = userEntity == null ?  groupFile.getCreator() : IMGroupManager.instance().getShowName(GroupFilesActivity.getGroupId(activity), userEntity);
        // Folders use a fixed label and skip size parsing. A file's size string must parse as a
        // long, or parseLong throws. For size "2048" the line is the formatted size, one space,
        // then the name.
        return String.format(Locale.CHINESE, "%s %s", groupFile.isFolder() ? "文件夹" : FileUtils.formatFileSize(Long.parseLong(groupFile.getSize())), showName);
    }

    @Override
    public void bindItem(ItemViewHolder holder, GroupFile item, int position) {
        // INVISIBLE rather than GONE keeps each row's layout the same whether toptime is zero or
        // not.
        holder.findView(R.id.iv_align_top).setVisibility(item.getToptime() != 0 ? View.VISIBLE : View.INVISIBLE);
        ((ImageView) holder.findView(R.id.iv_icon)).setImageResource(item.isFolder() ? FileUtils.getFolderIconResource() : FileUtils.getFileIconResource(item.getName()));
        TextView nameText = (TextView) holder.findView(R.id.tv_text);
        // createtime is in seconds and is scaled to milliseconds (1000 becomes 1000000) before
        // formatting; the leading space is part of the shown text.
        holder.setText(R.id.tv_time, " " + TextFormatUtils.formatDate(item.getCreatetime() * 1000L));
        // The arrow shows only for folders and uses INVISIBLE, so file rows keep the same width.
        holder.findView(R.id.iv_right_arrow).setVisibility(item.isFolder() ? View.VISIBLE : View.INVISIBLE);
        holder.setText(R.id.tv_info, getFileInfo(item));
        // The info text differs in length from row to row, so a new layout pass is requested after
        // it is set.
        holder.findView(R.id.tv_info).requestLayout();
        nameText.setText(item.getName());
    }
}
