/*
 * Records which invoice detail row was clicked, then asks the fragment to request company
 * information for that row.
 */
package app.oa.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

/**
 * 点击时记录当前明细序号并交给 AdvInvoiceNewFragment 处理
 */
public class InvoiceNumberConfirmListener implements View.OnClickListener {
    public final AdvInvoiceNewFragment fragment;
    public final ViewGroup linear_detail;

    public InvoiceNumberConfirmListener(AdvInvoiceNewFragment fragment, ViewGroup linear_detail) {
        this.fragment = fragment;
        this.linear_detail = linear_detail;
    }

    @Override
    public void onClick(View v) {
        TextView tv_detail_numb = this.linear_detail.findViewById(R.id.tv_detail_numb);
        // The index is stored before the request, so the fragment already holds this row's number
        // when the request starts. A non-numeric label throws NumberFormatException.
        AdvInvoiceNewFragment.setDetailIndex(fragment, Integer.parseInt(tv_detail_numb.getText().toString().trim()));
        AdvInvoiceNewFragment.requestCompanyInfoFor(fragment, linear_detail);
    }
}
