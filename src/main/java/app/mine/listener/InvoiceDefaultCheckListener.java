/*
 * Makes an invoice title the default when its row is clicked. If the check box is not yet checked,
 * it checks it, styles the row as the default title, saves the choice in FrameDatabase under the
 * current user id, records it on the activity and sets the adapter's selected position. It then
 * confirms with a toast. Clicking a row that is already checked does nothing.
 */
package app.mine.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.mine.activity.InvoiceTitleListActivity;

import app.frame.db.FrameDatabase;
import app.util2.AppUtils;

public class InvoiceDefaultCheckListener implements View.OnClickListener {
  public final CheckBox checkBox;
  public final TextView defaultView;
  public final TextView statusView;
  public final InvoiceBean invoice;
  public final InvoiceTitleAdapter adapter;

  public InvoiceDefaultCheckListener(InvoiceTitleAdapter adapter, CheckBox checkBox, TextView defaultView, TextView statusView, InvoiceBean invoice) {
    this.adapter = adapter;
    this.checkBox = checkBox;
    this.defaultView = defaultView;
    this.statusView = statusView;
    this.invoice = invoice;
  }

  @Override
  public void onClick(View v) {
    // Clicking the current default is ignored, so it triggers no repeated database write or toast.
    if (!checkBox.isChecked()) {
      checkBox.setChecked(true);
      defaultView.setTextColor(Color.parseColor("#FE8604"));
      defaultView.setText("默认抬头");
      statusView.setVisibility(View.VISIBLE);
      //更新默认抬头
      FrameDatabase.getInstance(InvoiceTitleListActivity.getActivityContext(adapter.activity)).updateInvoiceTitle(InvoiceTitleListActivity.getUserBean(adapter.activity).getCUserId(), invoice);
      InvoiceTitleListActivity.setSelectedInvoice(adapter.activity, invoice);
      // The check box id is used as the selected position, so that id must hold the row's
      // position.
      InvoiceTitleListActivity.getAdapter(adapter.activity).setSelectedPosition(checkBox.getId());
      AppUtils.showInfoToast(adapter.activity, "设置成功");
    }
  }
}
