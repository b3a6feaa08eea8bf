/*
 * Submits AllaVikNewActivity's form on click, but only when the reason field has text.
 */
package app.allavik.listener;

import android.view.View;

import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

import app.util2.AppUtils;

public class NewSaveClickListener implements View.OnClickListener {
  public final AllaVikNewActivity activity;

  public NewSaveClickListener(AllaVikNewActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if( !activity.etAllavikReason.getText().toString().isEmpty() ) {
      // A rapid repeat click, or a submission already in progress, returns early so that submit
      // runs once per accepted tap; an empty reason does nothing at all.
      if (!AppUtils.isNotRapidClick() || AllaVikNewActivity.isSubmitting(activity)) {
        return;
      }

      AllaVikNewActivity.submit(activity);
    }
  }
}
