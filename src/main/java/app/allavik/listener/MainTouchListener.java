/*
 * Returns true for every touch and so consumes it; the attached view's own onTouchEvent and click
 * handling never run.
 */
package app.allavik.listener;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.allavik.activity.AllaVikMainActivity;

public class MainTouchListener implements View.OnTouchListener {
  public final AllaVikMainActivity activity;

  public MainTouchListener(AllaVikMainActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    return true;
  }
}
