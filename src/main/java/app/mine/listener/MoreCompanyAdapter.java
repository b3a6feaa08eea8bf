/*
 * Binds company rows for the company list in one of two modes. In selection mode, each row shows a
 * checkbox, and tapping it uses CompanyCheckClickListener to record the selected position in the
 * activity's adapter. Otherwise each row shows its avatar and a "current company" marker for the
 * default company, and tapping it opens details through CompanyDetailClickListener. The selected
 * position is shared state that bindItem both reads and writes.
 */
package app.mine.listener;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.activity.MoreCompanyAct;
import com.quarolor.data.bean.UserInfo;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class MoreCompanyAdapter extends BaseListAdapter<UserInfo.UserBean.CompanyBean> {
    public final MoreCompanyAct activity;

    /**
     * The list is passed to the base adapter unchanged, and the activity is kept for reaching the
     * user, the title bar and the shared adapter.
     */
    public MoreCompanyAdapter(MoreCompanyAct activity, Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, UserInfo.UserBean.CompanyBean data, int position) {
        TextView tvName;
        CheckBox cb;
        //企业
        tvName = (TextView) viewHolder.findView(R.id.enterprise_name_item_txt);
        TextView tvNowCom = (TextView) viewHolder.findView(R.id.tv_now_company);
        ImageView ivAvatar = (ImageView) viewHolder.findView(com.jalverix.quarolor.file.R.id.iv);
        tvName.setText(data.getCompanyName());
        cb = (CheckBox) viewHolder.findView(R.id.select);
        // The checkbox is not clickable, so selection changes only through the row's click
        // listener.
        cb.setClickable(false);
        // Selection mode applies only when the user may switch companies (isSwitch is 1) and the
        // title bar's right button reads "确定".
        if (MoreCompanyAct.getUserBean(activity).getIsSwitch() == 1 && MoreCompanyAct.getTitleBar(activity).getRightTextView().getText().toString().equals("确定")) {
            cb.setVisibility(View.VISIBLE);
            activity.btnBlow.setVisibility(View.GONE);
            ivAvatar.setVisibility(View.GONE);
            tvNowCom.setVisibility(View.GONE);
            // The row position is stored in the checkbox id, and CompanyCheckClickListener reads
            // it back as the position to select.
            cb.setId(position);
            // A row is checked if it is the selected position, or if nothing is selected yet (a
            // negative position) and it is the default company. For example, with position -1 and
            // the default company in row 2, row 2 is checked and the position becomes 2.
            if (MoreCompanyAct.getAdapter(activity).getSelectedPosition() == cb.getId() || (MoreCompanyAct.getAdapter(activity).getSelectedPosition() < 0 && MoreCompanyAct.getUserBean(activity).getDefCompanyId().equals(data.getCompanyId()))) {
                cb.setChecked(true);
                MoreCompanyAct.getAdapter(activity).setSelectedPosition(cb.getId());
            } else {
                cb.setChecked(false);
            }
            // In selection mode, a tap selects the row instead of opening details.
            viewHolder.findView(R.id.ll_change_com).setOnClickListener(new CompanyCheckClickListener(this, cb));
        } else {
            // INVISIBLE rather than GONE keeps the checkbox's space, so the layout does not shift
            // between modes.
            cb.setVisibility(View.INVISIBLE);
            activity.btnBlow.setVisibility(View.VISIBLE);
            ivAvatar.setVisibility(View.VISIBLE);
            // Outside selection mode, the default company's row shows the current-company marker
            // and its position becomes the selected position, so a later switch to selection mode
            // starts from it.
            if (MoreCompanyAct.getUserBean(activity).getDefCompanyId().equals(data.getCompanyId())) {
                tvNowCom.setVisibility(View.VISIBLE);
                cb.setId(position);
                MoreCompanyAct.getAdapter(activity).setSelectedPosition(cb.getId());
            } else {
                tvNowCom.setVisibility(View.GONE);
            }
            // Outside selection mode, a tap opens the detail screen for this row's company.
            viewHolder.findView(R.id.ll_change_com).setOnClickListener(new CompanyDetailClickListener(this, data));
        }
    }

}
