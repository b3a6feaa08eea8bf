/*
 * Hides the main screen's guide layout on click; because it sets GONE, the layout also stops
 * taking space and receiving touches.
 */
package app.allavik.listener;

import android.view.View;

import com.jalverix.quarolor.allavik.activity.AllaVikMainActivity;

public class MainHideClickListener implements View.OnClickListener {
  public final AllaVikMainActivity activity;

  public MainHideClickListener(AllaVikMainActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    AllaVikMainActivity.getGuideLayout(activity).setVisibility(View.GONE);
  }
}
