/*
 * Renders each AdvInvoiceBean row of the list. Binding is handed to the fragment's presenter
 * together with a keyword that the presenter derives from the fragment's "search_theme" query
 * parameter. A touch listener tied to this adapter is then attached to the row's parent view.
 */
package app.oa.listeners;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.AdvInvoiceBean;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceListFragment;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class AdvInvoiceAdapter extends BaseListAdapter<AdvInvoiceBean> {

    public final AdvInvoiceListFragment fragment;

    public AdvInvoiceAdapter(AdvInvoiceListFragment advInvoiceListFragment, Context context, List<AdvInvoiceBean> list, int itemLayoutRes) {
        super(context, list, itemLayoutRes);
        this.fragment = advInvoiceListFragment;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder, AdvInvoiceBean advInvoiceBean, int position) {
        // The presenter is fetched twice. The inner call turns the current "search_theme" value
        // into the keyword passed last, and the outer call binds the row with it.
        AdvInvoiceListFragment.presenterOf(this.fragment).bindItem(this.fragment.getContext(), itemViewHolder, advInvoiceBean, position, AdvInvoiceListFragment.presenterOf(this.fragment).getKeyword(AdvInvoiceListFragment.queryParamsOf(this.fragment).get("search_theme")));
        // A new listener is set on every bind, so a recycled row's old listener is replaced rather
        // than kept.
        itemViewHolder.findView(R.id.parent).setOnTouchListener(new AdvInvoiceTouchListener(this));
    }
}
