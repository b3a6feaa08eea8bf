/*
 * Closes AllaVikNewActivity on click, hiding the soft keyboard before the activity finishes.
 */
package app.allavik.listener;

import android.view.View;

import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

import app.util2.AppUtils;

public class NewCloseClickListener implements View.OnClickListener {
  public final AllaVikNewActivity activity;

  public NewCloseClickListener(AllaVikNewActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    AppUtils.hideKeyboard(activity);
    activity.finish();
  }
}
