/*
 * Binds one UserEntity to each row of the company member picker. Each row gets a first-letter
 * header where a new letter group starts, a check icon from the entity's check state, the avatar,
 * the name with search highlighting and a dash-joined description line. Rows are recycled, so
 * views that differ per row are set on every bind. The holder also remembers the last scale
 * applied to it.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.GroupBuildCompanyActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

import app.chat.export.ImageUtils;
import app.chat.export.TextFormatUtils;
import app.ui.adapter.BaseListAdapter;
import app.util.text.StringUtils;

public class GroupBuildCompanyAdapter extends BaseListAdapter<UserEntity> {
    public final GroupBuildCompanyActivity activity;

    public GroupBuildCompanyAdapter(GroupBuildCompanyActivity groupBuildCompanyActivity, Context context, List<UserEntity> list, int i) {
        super(context, list, i);
        this.activity = groupBuildCompanyActivity;
    }

    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder itemViewHolder, UserEntity model, int index) {
        TextView textView = (TextView) itemViewHolder.findView(R.id.latter);
        // The header shows on the first row or when the first letter differs from the previous
        // entry in the activity's displayed list, so that list must keep the adapter's order; for
        // example, letters A, A, B show headers on rows 0 and 2. The header and the depart view
        // are never both visible.
        if (index == 0 || model.getFirstChar() != ((UserEntity) GroupBuildCompanyActivity.getDisplayedUsers(this.activity).get(index - 1)).getFirstChar()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(model.getFirstChar()));
            itemViewHolder.findView(R.id.depart).setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
            itemViewHolder.showView(R.id.depart);
        }
        ImageView imageView = (ImageView) itemViewHolder.findView(R.id.check);
        int checkState = model.getCheckState();
        // States 0, 1 and 2 each pick an icon; any other value sets none, so a recycled row keeps
        // its previous icon.
        if (checkState != 0) {
            if (checkState == 1) {
                imageView.setImageResource(R.mipmap.oa_pitch);
            } else if (checkState == 2) {
                imageView.setImageResource(R.mipmap.oa_check_always);
            }
        } else {
            imageView.setImageResource(R.mipmap.oa_tolerant);
        }
        ChangeCircleImageView changeCircleImageView = (ChangeCircleImageView) itemViewHolder.findView(R.id.head);
        changeCircleImageView.getSize();
        String avatar = model.getAvatar();
        ImageUtils.loadImage(avatar, changeCircleImageView, R.mipmap.default_head);
        ChangeWordTextView nameView = (ChangeWordTextView) itemViewHolder.findView(R.id.name);
        ChangeWordTextView remarkView = (ChangeWordTextView) itemViewHolder.findView(R.id.remark);
        // Cleared first so a recycled row does not keep old remark text. It is refilled only when
        // a remark name exists and the main name contains the search keyword.
        remarkView.setText("");
        if (!StringUtils.isEmpty(GroupBuildCompanyActivity.getSearchKeyword(this.activity))) {
            nameView.setText(TextFormatUtils.highlightChineseMatch(model.getShowName(), model.getShowNamePy(), GroupBuildCompanyActivity.getSearchKeyword(this.activity)));
            if (model.getRemarkName() != null && model.getMainName().contains(GroupBuildCompanyActivity.getSearchKeyword(this.activity))) {
                remarkView.setText(TextFormatUtils.highlightChineseMatch(model.getMainName(), model.getPyRealName(), GroupBuildCompanyActivity.getSearchKeyword(this.activity)));
            }
        } else {
            nameView.setText(model.getShowName());
        }
        StringBuilder sb = new StringBuilder();
        // Joins employee name, department and post with "-" and never starts with a dash; the
        // employee name is skipped when it equals the main name. For example, main "A", employee
        // "A", department "Sales", post "Lead" gives "Sales-Lead".
        if (!model.getMainName().equals(model.getEmpName())) {
            sb.append(model.getEmpName());
        }

        if (!StringUtils.isEmpty(model.getDepartment())) {
            sb.append(sb.length() == 0 ? "" : "-");
            sb.append(model.getDepartment());
        }

        if (!StringUtils.isEmpty(model.getPost())) {
            sb.append(sb.length() != 0 ? "-" : "");
            sb.append(model.getPost());
        }

        ChangeWordTextView describeView = (ChangeWordTextView) itemViewHolder.findView(R.id.describle);
        describeView.setText(sb.toString());
        // Each holder records the scale it last applied, so its avatar and text views are rescaled
        // only once per change of the adapter's scale.
        if (itemViewHolder.alpha != this.scale) {
            changeCircleImageView.onOffset(itemViewHolder.alpha, this.scale);
            describeView.onOffset(itemViewHolder.alpha, this.scale);
            nameView.onOffset(itemViewHolder.alpha, this.scale);
            remarkView.onOffset(itemViewHolder.alpha, this.scale);
            itemViewHolder.alpha = this.scale;
        }
    }
}
