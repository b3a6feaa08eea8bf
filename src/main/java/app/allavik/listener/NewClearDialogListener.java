/*
 * Clears the current user's stored draft by writing an empty string under their user id. It then
 * marks the draft as saved, so NewSubmitClickListener does not write it back on exit.
 */
package app.allavik.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

import app.prefs.LoginPrefs;

public class NewClearDialogListener implements DialogInterface.OnClickListener {
  public final AllaVikNewActivity activity;

  public NewClearDialogListener(AllaVikNewActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    LoginPrefs.setPrefValue(AllaVikNewActivity.getContext(activity),
        AllaVikNewActivity.getUserBean(activity).getCUserId(),"");
    AllaVikNewActivity.setDraftSaved(activity,true);
    dialog.dismiss();
  }
}
