package app.home.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.MyDrawerView;
import com.quarolor.data.bean.UserInfo;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

/**
 * Rows of the company drawer: the name, the count of pending operations of that company, and a
 * mark on the company of the current employee.
 */
public class CompanyListAdapter extends BaseListAdapter<UserInfo.UserBean.CompanyBean> {
    public final MyDrawerView drawerView;

    public CompanyListAdapter(MyDrawerView drawerView, Context context, List<UserInfo.UserBean.CompanyBean> list, int layoutId) {
        super(context, list, layoutId);
        this.drawerView = drawerView;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserInfo.UserBean.CompanyBean item, int position) {
        holder.setText(R.id.tv_company_name, item.getCompanyName());
        Integer count = drawerView.operationMap == null ? null : drawerView.operationMap.get(item.getCompanyId());
        if (count != null && count > 0) {
            holder.setText(R.id.tv_operation_count, String.valueOf(count));
            holder.setVisibility(R.id.tv_operation_count, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_operation_count, View.GONE);
        }
        holder.setVisibility(R.id.iv_selected,
                TextUtils.equals(drawerView.employeeCompany, item.getCompanyId()) ? View.VISIBLE : View.GONE);
    }
}
