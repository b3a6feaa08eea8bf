/*
 * Closes the invoice title list and reports RESULT_OK to the caller. The result is set before
 * finish so that the calling activity receives it.
 */
package app.mine.listener;

import android.app.Activity;
import android.view.View;

import com.jalverix.quarolor.mine.activity.InvoiceTitleListActivity;

public class InvoiceTitleCloseListener implements View.OnClickListener {

  public final InvoiceTitleListActivity activity;

  public InvoiceTitleCloseListener(InvoiceTitleListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}
