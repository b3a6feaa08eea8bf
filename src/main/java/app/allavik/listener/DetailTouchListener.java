/*
 * Hides the soft keyboard while the user drags on the detail screen.
 */
package app.allavik.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;

import app.util2.AppUtils;

public class DetailTouchListener implements View.OnTouchListener {
  public final AllaVikDetailActivity activity;

  public DetailTouchListener(AllaVikDetailActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_MOVE) {// 如果是滑动事件，则隐藏键盘
      AppUtils.hideKeyboard(AllaVikDetailActivity.getActivity(activity));
    }
    // Returning false leaves the event unconsumed, so the view still scrolls or handles the touch
    // as usual.
    return false;
  }
}
