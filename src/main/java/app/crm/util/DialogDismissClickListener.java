/*
 * A View click listener that dismisses a Dialog fixed at construction. showInstalledListDialog
 * uses it for a back link inside a custom layout.
 */
package app.crm.util;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
  public final Dialog dialog;

  public DialogDismissClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
