/*
 * Binds each row of NLChooseActivity's company list. Each row gets a company icon, chosen by
 * cycling through the activity's icon array, and the company name. The index-letter, extra and
 * state views are hidden.
 */
package app.allavik.listener;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.NLChooseActivity;
import com.quarolor.data.bean.UserInfo;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class NLChooseCompanyAdapter extends BaseListAdapter<UserInfo.UserBean.CompanyBean> {

    public final NLChooseActivity activity;

    public NLChooseCompanyAdapter(NLChooseActivity activity, Context context, List<UserInfo.UserBean.CompanyBean> source, int itemLayoutId) {
        super(context, source, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserInfo.UserBean.CompanyBean index, int position) {
        // The position modulo 3 cycles the icons, so positions 0, 1, 2 and 3 use entries 0, 1, 2
        // and 0. The array needs at least 3 entries.
        holder.setImageResource(R.id.avatar, NLChooseActivity.getQiyeIcons(activity)[position % 3]);
        holder.setText(R.id.name, (CharSequence) index.getCompanyName());
        // The index-letter, extra and state views are hidden on every bind, so a recycled row
        // never shows them.
        holder.findView(R.id.top_py_text).setVisibility(View.GONE);
        holder.findView(R.id.other).setVisibility(View.GONE);
        holder.findView(R.id.state).setVisibility(View.GONE);
    }
}
