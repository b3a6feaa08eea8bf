/*
 * Dialog button handler that only dismisses the dialog and leaves AllaVikNewActivity open, like
 * OwnerDismissListener.
 */
package app.allavik.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

public class NewDismissListener implements DialogInterface.OnClickListener {
  public final AllaVikNewActivity activity;

  public NewDismissListener(AllaVikNewActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
