/*
 * Binds each employee row in the company contact list: avatar, name, an optional second line and
 * an alphabet header. The header compares this row's first character with the previous row's in
 * the activity's contacts list, so that list must share the adapter's order.
 */
package app.mine.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.activity.CompanyViewActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseListAdapter;
import app.util.text.StringUtils;

import java.util.List;

/**
 * 公司员工列表 适配器
 */
public class CompanyUserAdapter extends BaseListAdapter<UserEntity> {

    public final CompanyViewActivity activity;

    /**
     * 公司员工列表 适配器
     * @param companyViewActivity  Activity
     * @param context   Context
     * @param list  员工列表
     * @param layoutId  布局文件Id
     */
    public CompanyUserAdapter(CompanyViewActivity companyViewActivity, Context context, List<UserEntity> list, int layoutId) {
        super(context, list, layoutId);
        this.activity = companyViewActivity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserEntity data, int position) {
        ChangeCircleImageView avatar = (ChangeCircleImageView) holder.findView(R.id.avatar);
        avatar.getSize();
        ImageUtils.loadImage(data.getAvatar(), avatar, R.mipmap.default_head);
        ChangeWordTextView tvName = (ChangeWordTextView) holder.findView(R.id.name);
        tvName.setText(data.getShowName());

        ChangeWordTextView secondLineInfo = (ChangeWordTextView)holder.findView(R.id.other);
        StringBuffer buffer = new StringBuffer();
        // The employee name is added only when both it and the main name are non-empty and differ
        // from each other.
        if (!TextUtils.isEmpty(data.getMainName()) && !TextUtils.isEmpty(data.getEmpName())) {
            if (!data.getMainName().equals(data.getEmpName())) {
                buffer.append(data.getEmpName());
            }
        }

        // 部门信息
        if (!StringUtils.isEmpty(data.getDepartment())) {
            // A hyphen is added only when something precedes it, e.g. employee E, department D and
            // post P give "E-D-P", and with no employee name "D-P".
            buffer.append(buffer.length() == 0 ? "" : "-");
            buffer.append(data.getDepartment());
        }

        if (!StringUtils.isEmpty(data.getPost())) {
            buffer.append(buffer.length() == 0 ? "" : "-");
            buffer.append(data.getPost());
        }

        // An empty result hides the second line rather than showing a blank one.
        if (buffer.length() == 0) {
            secondLineInfo.setVisibility(View.GONE);
        } else {
            secondLineInfo.setVisibility(View.VISIBLE);
            secondLineInfo.setText(buffer.toString());
        }
        TextView tvIndex = (TextView) holder.findView(R.id.top_py_text);
        // The letter header shows on the first row and wherever the first character changes; e.g.
        // first characters A, A, B show headers on rows 0 and 2 and the divider line on row 1.
        if (position != 0 && data.getFirstChar() == CompanyViewActivity.getContacts(activity).get(position - 1).getFirstChar()) {
            tvIndex.setVisibility(View.GONE);
            holder.showView(R.id.line);
        } else {
            tvIndex.setVisibility(View.VISIBLE);
            tvIndex.setText(String.valueOf(data.getFirstChar()));
            holder.findView(R.id.line).setVisibility(View.GONE);
        }
        holder.findView(R.id.state).setVisibility(View.GONE);
        // Recording the scale on the holder makes the offset apply once per scale change, not on
        // every rebind.
        if (holder.alpha != this.scale) {
            avatar.onOffset(holder.alpha, this.scale);
            tvName.onOffset(holder.alpha, this.scale);
            secondLineInfo.onOffset(holder.alpha, scale);
            holder.alpha = this.scale;
        }
    }
}
