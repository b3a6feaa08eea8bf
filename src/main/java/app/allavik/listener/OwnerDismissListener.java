/*
 * Cancel handler for NewBackConfirmListener's dialog: it only dismisses the dialog and leaves
 * AllaVikNewActivity and its input as they are.
 */
package app.allavik.listener;

import android.content.DialogInterface;

public class OwnerDismissListener implements DialogInterface.OnClickListener {
  public final NewBackConfirmListener owner;

  public OwnerDismissListener(NewBackConfirmListener owner) {
    this.owner = owner;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
