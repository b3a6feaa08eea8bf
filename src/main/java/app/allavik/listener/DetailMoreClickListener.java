/*
 * Shows the detail screen's movement popup on click; DetailMenuHandler sets that popup's items and
 * click listener when it handles message 0.
 */
package app.allavik.listener;

import android.view.View;

import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;

public class DetailMoreClickListener implements View.OnClickListener {
  public final AllaVikDetailActivity activity;

  public DetailMoreClickListener(AllaVikDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    AllaVikDetailActivity.getMovementPopup(activity).show();
  }
}
