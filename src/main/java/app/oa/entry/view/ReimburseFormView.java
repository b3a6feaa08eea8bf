/*
 * Reimbursement form: setReimburse fills it from one bean along with a copy flag, resetForm and
 * refreshLayout act on the whole form, and the caller reads the name, type, amounts, sort items,
 * travel allowances, other items, cost attributions and linked invoices, as well as the travel and
 * invoice layouts.
 */
package app.oa.entry.view;

import android.widget.LinearLayout;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.bean.TTravelAllowance;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.oa.bean.OtherRbBean;
import com.jalverix.quarolor.oa.bean.ReimburseBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;

import java.util.List;

public interface ReimburseFormView {
        public LinearLayout getTravelLayout();

        public List<TTravelAllowance> getTravelAllowances();

        public void resetForm();

        public List<OtherRbBean> getOtherRbItems();

        public void setReimburse(ReimburseBean reimburse, boolean isCopy);

        public void refreshLayout();

        public void setSortItems(List<SortItem> sortItems);

        public List<SortItem> getSortItems();

        public List<TCostAttribution> getCostAttributions();

        public LinearLayout getInvoiceLayout();

        public List<LinkedInvoiceBean> getLinkedInvoice();

        public String getReimName();

        /**
         * The type comes back as an int, so callers compare it against numeric values.
         */
        public int getReimbursementType();

        /**
         * Returned as a boxed Double, like getTotalPayment, so unboxing a null result would throw.
         */
        public Double getReimAmount();

        public Double getTotalPayment();

    /** The reimbursement was submitted: the form screen closes. */
    public void onSubmitted();
}
