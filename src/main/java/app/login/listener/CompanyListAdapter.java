/*
 * Binds company search results into list rows for SearchCompanyJoinAct. Each row shows the company
 * name, an optional contact line, and, depending on the employee status, either a join button or a
 * status label; the join button leads through CompanyJoinClickListener to the join screen.
 */
package app.login.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.CompanyListItem;
import com.jalverix.quarolor.login.activity.SearchCompanyJoinAct;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CompanyListAdapter extends BaseListAdapter<CompanyListItem> {
    /**
     * Held so the row click listener can reach the search activity's user id and type.
     */
    public final SearchCompanyJoinAct activity;

    public CompanyListAdapter(SearchCompanyJoinAct activity, Context context, List<CompanyListItem> beans, int layoutResId) {
        super(context, beans, layoutResId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, final CompanyListItem item, int position) {
        TextView joinBt = (TextView) holder.findView(R.id.join_bt);
        TextView textBtn = (TextView) holder.findView(R.id.text_btn);

        holder.setText(R.id.tv_company_name, (CharSequence) item.getCompanyName());
        // The contact line shows the contact name when present and is cleared otherwise.
        if (!TextUtils.isEmpty(item.getLinkMan())) {
            holder.setText(R.id.tv_person, (CharSequence) String.format("联系人：%s", item.getLinkMan()));
        } else {
            holder.setText(R.id.tv_person, (CharSequence) "");
        }
        // Status decides the action: empty, "8" or "4" show the join button; "1" shows "awaiting
        // review"; any other value, for example "2", shows "joined".
        if (!TextUtils.isEmpty(item.getEmployeestatue()) && !item.getEmployeestatue().equals("8")
                && !item.getEmployeestatue().equals("4")) {
            if (item.getEmployeestatue().equals("1")) {
                joinBt.setVisibility(View.GONE);
                textBtn.setVisibility(View.VISIBLE);
                textBtn.setText("等待审核");
            } else {
                joinBt.setVisibility(View.GONE);
                textBtn.setVisibility(View.VISIBLE);
                textBtn.setText("已加入");
            }
        } else {
            joinBt.setVisibility(View.VISIBLE);
            textBtn.setVisibility(View.GONE);
        }
        // Bound on every call so the listener carries this position's item, even when the button
        // is hidden.
        joinBt.setOnClickListener(new CompanyJoinClickListener(this, item));
    }
}
