/*
 * Hides the soft keyboard while the user drags on AllaVikNewActivity; returning false leaves the
 * touch unconsumed, so scrolling and other handling go on as usual.
 */
package app.allavik.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;

import app.util2.AppUtils;

public class NewTouchListener implements View.OnTouchListener {
  public final AllaVikNewActivity activity;

  public NewTouchListener(AllaVikNewActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_MOVE) {// 如果是滑动事件，则隐藏键盘
      AppUtils.hideKeyboard(activity);
    }
    return false;
  }
}
