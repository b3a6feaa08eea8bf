/*
 * Dialog button handler on the invoice title list. It dismisses and cancels the activity's dialog,
 * then finishes the activity so the user leaves the screen.
 */
package app.mine.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.mine.activity.InvoiceTitleListActivity;

public class InvoiceTitleCancelListener implements DialogInterface.OnClickListener {

  public final InvoiceTitleListActivity activity;

  public InvoiceTitleCancelListener(InvoiceTitleListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The dialog is closed before finish, so the activity does not end while its dialog is still
    // attached.
    InvoiceTitleListActivity.getDialog(activity).dismiss();
    InvoiceTitleListActivity.getDialog(activity).cancel();
    activity.finish();

  }
}
