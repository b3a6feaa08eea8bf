/*
 * Adapter for the company list: each row shows a company name, and the iv view is visible only for
 * the company the hosting activity holds as selectCompany.
 */
package app.ui.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.RightMeunFragment;
import com.jalverix.quarolor.mine.activity.InviteColleagueActivity;
import com.quarolor.data.bean.UserInfo;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class CompanyListAdapter extends BaseListAdapter<UserInfo.UserBean.CompanyBean> {

    public final Activity activity;
    public final RightMeunFragment rightMeunFragment;

    public CompanyListAdapter(RightMeunFragment rightMeunFragment, Context context, List<UserInfo.UserBean.CompanyBean> list, int resourceId, Activity activity) {
        super(context, list, resourceId);
        this.rightMeunFragment = rightMeunFragment;
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserInfo.UserBean.CompanyBean item, int position) {
        // The activity must be an InviteColleagueActivity; any other type makes this cast throw on
        // every bind.
        InviteColleagueActivity dialog = (InviteColleagueActivity) activity;
        // The name comes from the fragment's list by position while the tick check uses item, so
        // both must refer to the same entry.
        holder.setText(R.id.area_item, RightMeunFragment.getCompanyList(rightMeunFragment).get(position).getCompanyName());
        // Both branches set visibility so a reused row view cannot keep a previous row's tick;
        // with no selection every tick is hidden.
        if (dialog.selectCompany != null && dialog.selectCompany.getCompanyId().equals(item.getCompanyId())) {
            ( holder.findView(com.jalverix.quarolor.R.id.iv)).setVisibility(View.VISIBLE);
        }else{
            ( holder.findView(com.jalverix.quarolor.R.id.iv)).setVisibility(View.GONE);
        }
    }
}
