/*
 * Fills the invoice detail screen from a TInvoiceBean response. The title and six text views take
 * the header name, tax number, address, phone, bank and account, and the result object is stored
 * on the activity.
 */
package app.mine.listener;

import com.jalverix.quarolor.bean.TInvoiceBean;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.InvoiceDetailActivity;

import app.net.ApiCallback;

public class InvoiceDetailCallback extends ApiCallback<TInvoiceBean> {
    public final InvoiceDetailActivity activity;

    public InvoiceDetailCallback(InvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(TInvoiceBean data) throws Exception {
        // Only code 104 counts as success; any other code shows the response's msg text and leaves
        // the screen unchanged.
        if (data.getCode() == 104) {
            //请求成功
            this.activity.setTitle(data.getResult().getHeadName());
            this.activity.tvCompanyName.setText(data.getResult().getHeadName());
            this.activity.tvCompanyNum.setText(data.getResult().getTaxNum());
            this.activity.tvAddress.setText(data.getResult().getCompanyAddr());
            this.activity.tvPhone.setText(data.getResult().getPhone());
            this.activity.tvBank.setText(data.getResult().getBankName());
            this.activity.tvBankNumb.setText(data.getResult().getBankAccount());
            // Stored after the views are filled, so the add button can hand the same invoice on.
            InvoiceDetailActivity.setInvoice(this.activity,data.getResult());
        } else {
            BaseActivity.show(InvoiceDetailActivity.getContext(activity), data.getMsg());
        }
    }
}
