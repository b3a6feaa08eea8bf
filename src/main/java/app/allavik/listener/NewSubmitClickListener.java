/*
 * On click, saves the reason text as the current user's draft under their user id, unless the
 * draft was marked saved, and then finishes AllaVikNewActivity. An empty field stores an empty
 * string.
 */
package app.allavik.listener;

import android.view.View;

import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

import app.prefs.LoginPrefs;

public class NewSubmitClickListener implements View.OnClickListener {
  public final AllaVikNewActivity activity;

  public NewSubmitClickListener(AllaVikNewActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if(!AllaVikNewActivity.isDraftSaved(activity)) {
      LoginPrefs.setPrefValue(AllaVikNewActivity.getContext(this.activity),
          AllaVikNewActivity.getUserBean(activity).getCUserId(),
          activity.etAllavikReason.getText().toString());
    }
    activity.finish();
  }
}
