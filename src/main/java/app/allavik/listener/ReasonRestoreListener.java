/*
 * Dialog button handler that puts the given text into AllaVikNewActivity's reason field and then
 * dismisses the dialog.
 */
package app.allavik.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

public class ReasonRestoreListener implements DialogInterface.OnClickListener {
  public final AllaVikNewActivity activity;
  public final String text;

  public ReasonRestoreListener(AllaVikNewActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    activity.etAllavikReason.setText(text);
    // The cursor moves to the end of the restored text, so "abc" puts it at 3; empty text skips
    // the move.
    if (activity.etAllavikReason.length() > 0) {
      activity.etAllavikReason.setSelection(activity.etAllavikReason.length());
    }
    dialog.dismiss();
  }
}
