/*
 * Adds a blank invoice detail row. It hides the add button row, appends a newly built row to the
 * fragment's detail container and renumbers all rows.
 */
package app.oa.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

/**
 * 点击添加发票详情,侦听器通知 AdvInvoiceNewFragment
 */
public class InvoiceAddItemListener implements View.OnClickListener {
    public final AdvInvoiceNewFragment fragment;
    public final RelativeLayout add_detail_rela;

    public InvoiceAddItemListener(AdvInvoiceNewFragment fragment, RelativeLayout add_detail_rela) {
        this.fragment = fragment;
        this.add_detail_rela = add_detail_rela;
    }

    @Override
    public void onClick(View v) {
        add_detail_rela.setVisibility(View.GONE);
        ViewGroup linear_invocie_container = AdvInvoiceNewFragment.getDetailContainer(fragment);
        ViewGroup detailRow = AdvInvoiceNewFragment.addDetailRowFor(fragment, null, false);
        linear_invocie_container.addView(detailRow);
        // Renumbering runs after addView so the new row is counted. The amount watcher and
        // number-confirm listener parse these numbers.
        AdvInvoiceNewFragment.refreshDetailIndexesFor(fragment);
    }
}
