/*
 * Handles the invoice detail response. On a "true" result it stores the bean on the activity and
 * redraws the screen; otherwise it shows the server message as a toast.
 */
package app.oa.listener;

import app.net.ApiCallback;
import app.util2.AppUtils;

import com.jalverix.quarolor.oa.activity.InvoiceDetailActivity;
import com.jalverix.quarolor.oa.bean.InvoiceDetailBean;

/**
 *
 * 获取发票详情
 */
public class InvoiceDetailCallback extends ApiCallback<InvoiceDetailBean> {
    public final InvoiceDetailActivity activity;

    public InvoiceDetailCallback(InvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(InvoiceDetailBean t) throws Exception {
        // The result must equal the string "true"; null or any other text counts as failure. The
        // refresh follows the store.
        if ("true".equals(t.getResult())) {
            InvoiceDetailActivity.setInvoiceDetail(activity, t);
            InvoiceDetailActivity.refreshView(activity);
        } else {
            AppUtils.showToast(activity, t.getMessage());
        }
    }
}
