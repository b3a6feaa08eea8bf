/*
 * Shows invoice title search results, one company name per row, and sends a tapped row's invoice
 * to the search activity.
 */
package app.mine.listener;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.mine.activity.InvoiceTitleSearchActivity;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
 * 搜索的adapter
 *
 */
public class InvoiceSearchAdapter extends BaseListAdapter<InvoiceBean> {

    /**
     * Kept so that row listeners can reach the search activity through the adapter.
     */
    public final InvoiceTitleSearchActivity activity;

    /**
     * 搜索的适配器
     *
     * @param context          上下文
     * @param list             搜索的数据集合
     * @param layoutId         布局id
     */

    public InvoiceSearchAdapter(InvoiceTitleSearchActivity invoiceTitleSearchActivity, Context context, List<InvoiceBean> list, int layoutId) {
        super(context, list, layoutId);
        this.activity = invoiceTitleSearchActivity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, InvoiceBean data, int position) {
        holder.setText(R.id.tv_company,(CharSequence)data.getHeadName());
        View itemCompany = holder.findView(R.id.item_company);
        // A new listener is attached on every bind and captures this row's bean, so a reused row
        // view always reports the item it currently shows.
        itemCompany.setOnClickListener(new InvoiceSearchItemClickListener(this, data));
    }


}
