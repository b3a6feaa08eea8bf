/*
 * Rebuilds the invoice title list from a fetched TInvoiceTitleBean. On code 104 the list is
 * cleared and refilled, first with the activity's enterprise invoices when the user type is 1 and
 * then with the server results. After that, the empty view is shown, or a default invoice is
 * chosen. The adapter is refreshed in either case, and any other code opens an error dialog with
 * the message.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.bean.TInvoiceTitleBean;
import com.jalverix.quarolor.mine.activity.InvoiceTitleListActivity;

import app.net.ApiCallback;

public class InvoiceTitleListCallback extends ApiCallback<TInvoiceTitleBean> {
  public final InvoiceTitleListActivity activity;

  public InvoiceTitleListCallback(InvoiceTitleListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void success(TInvoiceTitleBean bean) throws Exception {
    if (bean.getCode() == 104) {
      // Clearing first means a repeated load does not duplicate entries.
      InvoiceTitleListActivity.getInvoiceList(activity).clear();
      // merge invoices
      if (InvoiceTitleListActivity.getUserBean(activity).getCUserType() == 1) {
        InvoiceTitleListActivity.getInvoiceList(activity).addAll(InvoiceTitleListActivity.getEnterpriseInvoices(activity));
      }
      // Calling size() on the result requires a non-null list; an empty list simply adds nothing.
      if (bean.getResult().size() != 0) InvoiceTitleListActivity.getInvoiceList(activity).addAll(bean.getResult());

      if (InvoiceTitleListActivity.getInvoiceList(activity).size() == 0) {
        activity.noData.setVisibility(View.VISIBLE);
      } else {
        // A default is chosen only when at least one invoice exists.
        InvoiceTitleListActivity.invokeChooseDefaultInvoice(activity);
        activity.noData.setVisibility(View.GONE);
      }
      InvoiceTitleListActivity.getAdapter(activity).notifyDataSetChanged();
    } else {
      InvoiceTitleListActivity.invokeShowErrorDialog(activity,bean.getMsg());
    }
  }
}
