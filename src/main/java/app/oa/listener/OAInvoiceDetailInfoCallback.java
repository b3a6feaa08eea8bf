/*
 * Stores the loaded invoice info on the invoice detail screen and copies out its image URL,
 * reimbursement status and fpqqlsh code. It starts loading the entry flow for that code and loads
 * the screen's data. The status then picks the flow button's label. Only invoices not yet
 * submitted get the "go reimburse" text; all others get "view reimbursement flow" and also request
 * the reimbursement detail.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.OAInvoiceDetailActivity;
import com.jalverix.quarolor.oa.bean.MyNvoiceBean;

import app.net.ApiCallback;

public class OAInvoiceDetailInfoCallback extends ApiCallback<MyNvoiceBean.InvoiceInfoBean> {
    public final OAInvoiceDetailActivity activity;

    public OAInvoiceDetailInfoCallback(final OAInvoiceDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(MyNvoiceBean.InvoiceInfoBean responseBody) throws Exception {
        OAInvoiceDetailActivity.setInvoiceInfo(activity, responseBody);
        OAInvoiceDetailActivity.setFileUrl(activity, OAInvoiceDetailActivity.getInvoiceInfo2(activity).getImageUrl());
        OAInvoiceDetailActivity.setInvoiceStatus(activity, OAInvoiceDetailActivity.getInvoiceInfo2(activity).getReimbursementStatus());
        OAInvoiceDetailActivity.setInvoiceCode(activity, OAInvoiceDetailActivity.getInvoiceInfo2(activity).getFpqqlsh());
        OAInvoiceDetailActivity.loadEntryFlow(activity, OAInvoiceDetailActivity.getInvoiceInfo2(activity).getFpqqlsh());
        OAInvoiceDetailActivity.loadData(activity);
        // status "0" means the invoice has not been submitted for reimbursement yet
        if ("0".equals(OAInvoiceDetailActivity.getInvoiceStatus(activity)))
            OAInvoiceDetailActivity.getFlowText(activity).setText("去报销");
        else {
            // Any status other than "0", including null, lands here because "0".equals(null) is
            // false.
            OAInvoiceDetailActivity.getFlowText(activity).setText("查看报销流程");
            OAInvoiceDetailActivity.requestDetail(activity);
        }
    }
}
