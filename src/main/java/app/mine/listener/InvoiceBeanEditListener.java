/*
 * Row click handler in the invoice title list. It opens InvoiceInfoActivity, passing 1 and the
 * invoice found at this listener's fixed position.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.InvoiceInfoActivity;
import com.jalverix.quarolor.mine.activity.InvoiceTitleListActivity;

public class InvoiceBeanEditListener implements View.OnClickListener {
  public final InvoiceTitleAdapter adapter;
  public final int position;

  public InvoiceBeanEditListener(InvoiceTitleAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {

    // position is captured when the listener is created, so if the list shifts before the click, a
    // different invoice would open.
    adapter.activity.startActivity(InvoiceInfoActivity.createIntent(InvoiceTitleListActivity.getActivityContext(adapter.activity), 1, InvoiceTitleListActivity.getInvoiceList(adapter.activity).get(position)));
  }
}
