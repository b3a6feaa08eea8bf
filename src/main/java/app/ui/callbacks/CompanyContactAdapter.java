/*
 * Binds one row of the company contact list, reading the activity's current search keyword on
 * every bind. The name is highlighted against that keyword, and so is the remark line when it
 * matches. A subtitle joins employee name, department and post. Letter headers and check boxes are
 * always hidden here, and the divider is hidden only on the first row.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.CompanyContactActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.ImageUtils;
import app.chat.export.TextFormatUtils;
import app.ui.adapter.BaseListAdapter;
import app.util.text.StringUtils;

import java.util.List;

/**
 * 联系人列表，按关键字高亮匹配内容
 */
public class CompanyContactAdapter extends BaseListAdapter<UserEntity> {
    public final CompanyContactActivity activity;

    public CompanyContactAdapter(CompanyContactActivity activity, Context context, List list, int layoutResId) {
        super(context, list, layoutResId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserEntity bean, int position) {
        holder.findView(R.id.latter).setVisibility(View.GONE);
        if(position == 0)
            holder.findView(R.id.depart).setVisibility(View.GONE);
        else holder.showView(R.id.depart);
        holder.findView(R.id.check).setVisibility(View.GONE);
        ChangeCircleImageView head = holder.findView(R.id.head);
        head.getSize();
        ImageUtils.loadImage(bean.getAvatar(),
                head, R.mipmap.default_head);
        ChangeWordTextView name = holder.findView(R.id.name);
        ChangeWordTextView remark = holder.findView(R.id.remark);
        // Rows are reused, so the remark is cleared first; it stays empty unless the keyword
        // branch below fills it.
        remark.setText("");
        if(!StringUtils.isBlank(CompanyContactActivity.getKeyword(activity))) {
            name.setText(TextFormatUtils.highlightChineseMatch(
                    bean.getShowName(), bean.getShowNamePy(),
                    CompanyContactActivity.getKeyword(activity)));
            // The remark line shows the main name only when a remark name exists and the main name
            // contains the keyword; it is highlighted using the pinyin of the real name.
            if(!StringUtils.isBlank(bean.getRemarkName()) &&
                    bean.getMainName().contains(CompanyContactActivity.getKeyword(activity))) {
                remark.setText(TextFormatUtils.highlightChineseMatch(
                        bean.getMainName(), bean.getPyRealName(),
                        CompanyContactActivity.getKeyword(activity)));
            }
        } else {
            name.setText(bean.getShowName());
        }
        // Parts are joined with '-', added only after a non-empty part; e.g. main name 'Li',
        // employee name 'Lee', department 'Sales' and a blank post give 'Lee-Sales'.
        StringBuffer tips = new StringBuffer();
        if(!bean.getMainName().equals(bean.getEmpName())) tips.append(bean.getEmpName());
        if(!StringUtils.isBlank(bean.getDepartment())) { tips.append(tips.length()==0?"":"-"); tips.append(bean.getDepartment()); }
        if(!StringUtils.isBlank(bean.getPost())) { tips.append(tips.length()==0?"":"-"); tips.append(bean.getPost()); }
        ChangeWordTextView mobile = holder.findView(R.id.describle);
        mobile.setText(TextFormatUtils.highlightKeyword(tips.toString(),
                CompanyContactActivity.getKeyword(activity)));
        // Size offsets are reapplied only when the holder's recorded value differs from the
        // adapter's current scale, and the holder then records it, so rebinding at an unchanged
        // scale skips the work.
        if(holder.alpha != scale) {
            head.onOffset(holder.alpha, scale);
            name.onOffset(holder.alpha, scale);
            remark.onOffset(holder.alpha, scale);
            mobile.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }
    }
}
