/*
 * Confirm handler for NewBackConfirmListener's dialog: it dismisses the dialog, then finishes the
 * owner's AllaVikNewActivity without writing a draft.
 */
package app.allavik.listener;

import android.content.DialogInterface;

public class OwnerDismissFinishListener implements DialogInterface.OnClickListener {
  public final NewBackConfirmListener owner;

  public OwnerDismissFinishListener(NewBackConfirmListener owner) {
    this.owner = owner;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    owner.activity.finish();
  }
}
