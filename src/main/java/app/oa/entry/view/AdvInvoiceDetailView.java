package app.oa.entry.view;

import android.widget.LinearLayout;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.bean.AdvInvoiceDetailBean;

import java.util.List;

/**
 * Screen contract for one advance invoice; clearDetail resets the view so it can be reused for
 * another record.
 */
public interface AdvInvoiceDetailView {
    public AdvInvoiceDetailBean getInvoiceDetail();

    public void setInvoiceDetail(AdvInvoiceDetailBean invoiceDetail);

    public void clearDetail();

    public List<SortItem> getSortItems();

    public LinearLayout getContainer();

    /** Closes the company-name suggestions before the form is read. */
    public void hideCompanyName();

    /** The invoice was submitted: the form screen closes. */
    public void onSubmitSuccess();
}
