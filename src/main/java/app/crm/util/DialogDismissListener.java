/*
 * Dismisses the dialog on any button press. CrmDialogs.showDialog attaches it as the
 * negative-button listener.
 */
package app.crm.util;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
