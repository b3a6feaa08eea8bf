/*
 * Dialog button handler that dismisses the dialog and then finishes AllaVikNewActivity; it does
 * what OwnerDismissFinishListener does but holds the activity directly.
 */
package app.allavik.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

public class NewDismissFinishListener implements DialogInterface.OnClickListener {
  public final AllaVikNewActivity activity;

  public NewDismissFinishListener(AllaVikNewActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.finish();
  }
}
