/*
 * Binds group members in a picker, setting each row's check icon and avatar. Without a search
 * keyword, the name is the group manager's display name. With a keyword, the row highlights the
 * match in the member's remark, else in the group remark from the user cache, else in the show
 * name. The real name is shown as a second line only when a remark was used and the real name
 * contains the keyword.
 */
package app.ui.callbacks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.ui.activity.SelectFromGroupActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

import app.chat.export.ImageUtils;
import app.chat.export.TextFormatUtils;
import app.contact.db.UserCache;
import app.ui.adapter.BaseListAdapter;

public class SelectFromGroupAdapter extends BaseListAdapter<UserEntity> {
    public final SelectFromGroupActivity activity;

    public SelectFromGroupAdapter(SelectFromGroupActivity activity, Context context, List<UserEntity> items, int layoutResourceId) {
        super(context, items, layoutResourceId);
        this.activity = activity;
    }

    /**
     * Group-scoped display name, resolved by IMGroupManager for the activity's current group id.
     */
    public final String getDisplayName(UserEntity contact) {
        return IMGroupManager.instance().getShowName(SelectFromGroupActivity.getGroupId(activity), contact);
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserEntity item, int position) {
        ((TextView) holder.findView(R.id.latter)).setVisibility(View.GONE);
        holder.showView(R.id.depart);
        ImageView check = (ImageView) holder.findView(R.id.check);
        // Only states 0, 1 and 2 set an icon; other values keep the image the recycled view
        // already held.
        switch (item.getCheckState()) {
            case 0:
                check.setImageResource(R.mipmap.oa_tolerant);
                break;
            case 1:
                check.setImageResource(R.mipmap.oa_pitch);
                break;
            case 2:
                check.setImageResource(R.mipmap.oa_check_always);
                break;
        }
        ChangeCircleImageView head = (ChangeCircleImageView) holder.findView(R.id.head);
        head.getSize();
        ImageUtils.loadImage(item.getAvatar(), head, R.mipmap.default_head);
        ChangeWordTextView nickname = (ChangeWordTextView) holder.findView(R.id.name);
        ChangeWordTextView describle = (ChangeWordTextView) holder.findView(R.id.remark);
        // Cleared first so a recycled row does not keep the real-name line from an earlier
        // binding.
        describle.setText("");
        CharSequence displayName;
        if (TextUtils.isEmpty(SelectFromGroupActivity.getSearchKeyword(activity))) {
            displayName = getDisplayName(item);
        } else {
            // Lookup order: the personal remark with its Py form, then the group remark with a
            // plain keyword highlight, then the show name with its Py form.
            String searchName = item.getRemarkName();
            // 用户备注或群内备注存在时才展示真实姓名匹配
            boolean hasRemark = false;
            if (!TextUtils.isEmpty(searchName)) {
                displayName = TextFormatUtils.highlightChineseMatch(searchName, item.getPyRemarkName(), SelectFromGroupActivity.getSearchKeyword(activity));
                hasRemark = true;
            } else {
                String contactRemark = UserCache.getInstance().getGroupRemark(SelectFromGroupActivity.getGroupId(activity), item.getImId());
                if (!TextUtils.isEmpty(contactRemark)) {
                    displayName = TextFormatUtils.highlightKeyword(contactRemark, SelectFromGroupActivity.getSearchKeyword(activity));
                    hasRemark = true;
                } else {
                    displayName = TextFormatUtils.highlightChineseMatch(item.getShowName(), item.getShowNamePy(), SelectFromGroupActivity.getSearchKeyword(activity));
                }
            }
            // Plain contains is used, so a keyword matching only through the Py form shows no
            // second line. For example, remark "Boss", real name "Li Wei" and keyword "Wei" show
            // "Li Wei" highlighted below.
            if (hasRemark && item.getMainName().contains(SelectFromGroupActivity.getSearchKeyword(activity))) {
                describle.setText(TextFormatUtils.highlightChineseMatch(item.getMainName(), item.getPyRealName(), SelectFromGroupActivity.getSearchKeyword(activity)));
            }
        }
        nickname.setText(displayName);
        // R.id.describle is a different view from the remark view bound to describle above, and it
        // is always hidden.
        holder.findView(R.id.describle).setVisibility(View.GONE);
        if (holder.alpha != scale) {
            head.onOffset(holder.alpha, scale);
            nickname.onOffset(holder.alpha, scale);
            describle.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }
    }
}
