/*
 * Two-way binding for an advance-invoice form: the view hands out and accepts its list of invoice
 * detail rows and a free-text remark.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;

import java.util.List;

public interface AdvanceInvoiceView {
    public void setInvoiceDetails(List<AdvanceInvoiceDetailBean> invoiceDetails);

    public String getRemark();

    public void setRemark(String remark);

    public List<AdvanceInvoiceDetailBean> getInvoiceDetails();
}
