/*
 * Opens the detail view for a tapped advance-invoice row by passing the fragment's context, the
 * row position, the fragment's employee info and the tapped row view to the fragment's presenter.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceListFragment;

public class AdvInvoiceItemClickListener implements AdapterView.OnItemClickListener {
    public final AdvInvoiceListFragment fragment;

    public AdvInvoiceItemClickListener(AdvInvoiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdvInvoiceListFragment.presenterOf(fragment).openDetail(fragment.getContext(), position, AdvInvoiceListFragment.employeeInfoOf(fragment), view);
    }
}
