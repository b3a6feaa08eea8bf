/*
 * Closes the over-length warning dialog shown by PayApplyTextWatcher2 on any button press, and
 * takes no other action.
 */
package app.oa.listeners;

import android.content.DialogInterface;

public class DismissDialogListener4 implements DialogInterface.OnClickListener {

  public final PayApplyTextWatcher2 watcher;

  public DismissDialogListener4(PayApplyTextWatcher2 watcher) {
    this.watcher = watcher;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
