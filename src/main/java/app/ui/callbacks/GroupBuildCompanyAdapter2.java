/*
 * Binds one company row in the group-building contact screen. It sets an icon chosen by row
 * position, the company name and the scale offset, and hides views the shared layout has but
 * company rows leave unused.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseListAdapter;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.GroupBuildContactActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.bean.UserInfo;

import java.util.List;

public class GroupBuildCompanyAdapter2 extends BaseListAdapter<UserInfo.UserBean.CompanyBean> {
    public final GroupBuildContactActivity activity;

    public GroupBuildCompanyAdapter2(GroupBuildContactActivity activity, Context context, List<UserInfo.UserBean.CompanyBean> data, int layoutResId) {
        super(context, data, layoutResId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserInfo.UserBean.CompanyBean data, int pos) {
        ChangeCircleImageView image = (ChangeCircleImageView) holder.findView(R.id.avatar);
        image.getSize();

        // Icons cycle through the first three entries of the activity's icon array; for example,
        // row 4 gets icon 4 % 3 = 1.
        image.setImageResource(GroupBuildContactActivity.getCompanyIcons(activity)[pos % 3]);

        ChangeWordTextView text_name = (ChangeWordTextView) holder.findView(R.id.name);
        text_name.setText(data.getCompanyName());

        // Offsets are reapplied only when the adapter's scale differs from the one recorded on the
        // holder, which is then updated to match.
        if (holder.alpha != scale) {
            image.onOffset(holder.alpha, scale);
            text_name.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }
        // The letter header, extra and state views stay hidden for every company row.
        holder.findView(R.id.top_py_text).setVisibility(View.GONE);
        holder.findView(R.id.other).setVisibility(View.GONE);
        holder.findView(R.id.state).setVisibility(View.GONE);
    }
}
