/*
 * Binds the colleague list of the forward-to-colleague screen. ColleagueListLoadCallback sorts the
 * list in pinyin order before it reaches this adapter. Each row gets a letter header when its
 * first character starts a new group, an avatar with a default image, the display name, and a
 * dash-joined description. The scaling of the text and image views follows the adapter's scale.
 */
package app.oa.listeners;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseListAdapter;
import app.util.text.StringUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.OAForwardColleagueFragment;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

public class ColleagueListAdapter extends BaseListAdapter<UserEntity> {

    public final OAForwardColleagueFragment colleagueFragment;

    public ColleagueListAdapter(OAForwardColleagueFragment colleagueFragment, Context context, List<UserEntity> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        this.colleagueFragment = colleagueFragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserEntity item, int position) {
        TextView txt_latter = holder.findView(R.id.latter);
        // The header shows on the first row, or when the first character differs from the previous
        // item's in the fragment adapter's items. For "An", "Bo", "Bi", positions 0 and 1 show "A"
        // and "B"; position 2 hides the header and shows the department view instead.
        if (position == 0
                || (position != 0 && item.getFirstChar() != OAForwardColleagueFragment.getAdapter(colleagueFragment).getItems().get(position - 1).getFirstChar())) {
            txt_latter.setVisibility(View.VISIBLE);
            txt_latter.setText(String.valueOf(item.getFirstChar()));
            holder.findView(R.id.depart).setVisibility(View.GONE);
        } else {
            txt_latter.setVisibility(View.GONE);
            holder.showView(R.id.depart);
        }
        // The check mark is hidden on every row, since this list is not in selection mode here.
        holder.findView(R.id.check).setVisibility(View.GONE);
        //头像
        ChangeCircleImageView icon = (ChangeCircleImageView) holder.findView(R.id.head);
        icon.getSize();
        ImageUtils.loadImage(item.getAvatar(), icon, R.mipmap.default_head);
        //名字
        ChangeWordTextView txt_name = (ChangeWordTextView) holder.findView(R.id.name);
        txt_name.setText(item.getShowName());

        ChangeWordTextView describle = (ChangeWordTextView) holder.findView(R.id.describle);
        // The description joins the employee name (left out when it equals the main name), the
        // department and the post, skipping empty parts. For example, main "Li", employee "Li",
        // department "Sales", post "Lead" gives "Sales-Lead".
        StringBuffer buffer = new StringBuffer();
        if (!item.getMainName().equals(item.getEmpName())) {
            buffer.append(item.getEmpName());
        }

        if (!StringUtils.isEmpty(item.getDepartment())) {
            buffer.append(buffer.length() == 0 ? "" : "-").append(item.getDepartment());
        }
        if (!StringUtils.isEmpty(item.getPost())) {
            buffer.append(buffer.length() == 0 ? "" : "-").append(item.getPost());
        }
        describle.setText(buffer.toString());

        // Views are rescaled only when the holder's recorded scale differs from the current one.
        // The new scale is then stored, so rebinding the same holder does not apply the offset
        // twice.
        if (holder.alpha != scale) {
            icon.onOffset(holder.alpha, scale);
            txt_name.onOffset(holder.alpha, scale);
            describle.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }
    }
}
