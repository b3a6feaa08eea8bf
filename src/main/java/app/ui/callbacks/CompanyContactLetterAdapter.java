/*
 * Binds rows of the contact list grouped by first letter, showing plain names with no keyword
 * highlighting. A row shows its letter header when it starts a new group and shows the divider
 * otherwise. Whether it starts a group is decided by comparing it with the previous entry of the
 * activity's user list. The subtitle and the scale handling work as in the keyword-highlighting
 * contact adapter.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.CompanyContactActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseListAdapter;
import app.util.text.StringUtils;

import java.util.List;

/**
 * 按首字母分组显示的联系人列表
 */
public class CompanyContactLetterAdapter extends BaseListAdapter<UserEntity> {
    public final CompanyContactActivity activity;

    public CompanyContactLetterAdapter(CompanyContactActivity activity, Context context, List list, int layoutResId) {
        super(context, list, layoutResId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserEntity bean, int position) {
        TextView textView = holder.findView(R.id.latter);
        // A header is shown at position 0 or when the first character differs from the preceding
        // user's; e.g. first letters 'A', 'A', 'B' show headers on rows 0 and 2 and a divider on
        // row 1.
        if(position != 0 && bean.getFirstChar() == CompanyContactActivity.getUserList(activity).get(position-1).getFirstChar()) {
            textView.setVisibility(View.GONE);
            holder.showView(R.id.depart);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(bean.getFirstChar()));
            holder.findView(R.id.depart).setVisibility(View.GONE);
        }
        holder.findView(R.id.check).setVisibility(View.GONE);
        ChangeCircleImageView head = holder.findView(R.id.head);
        head.getSize();
        ImageUtils.loadImage(bean.getAvatar(),
                head, R.mipmap.default_head);
        ChangeWordTextView name = holder.findView(R.id.name);
        name.setText(bean.getShowName());
        ChangeWordTextView mobile = holder.findView(R.id.describle);
        // The employee name is included only when it differs from the main name, and '-' goes only
        // between non-empty pieces.
        StringBuffer tips = new StringBuffer();
        if(!bean.getMainName().equals(bean.getEmpName())) tips.append(bean.getEmpName());
        if(!StringUtils.isBlank(bean.getDepartment())) { tips.append(tips.length()==0?"":"-"); tips.append(bean.getDepartment()); }
        if(!StringUtils.isBlank(bean.getPost())) { tips.append(tips.length()==0?"":"-"); tips.append(bean.getPost()); }
        mobile.setText(tips.toString());
        // Offsets are applied only when the holder's stored scale is stale, after which the holder
        // is updated.
        if(holder.alpha != scale) {
            head.onOffset(holder.alpha, scale);
            name.onOffset(holder.alpha, scale);
            mobile.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }
    }
}
