/*
 * Another debounced click handler from the about screen's view binder. Each click that
 * DebouncingOnClickListener lets through is forwarded, together with the clicked view, to the
 * activity's goOnclick.
 */
package app.mine.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.mine.activity.AboutAct;
import com.jalverix.quarolor.mine.activity.AboutAct$$ViewBinder;

public class AboutOnClickListenerB extends DebouncingOnClickListener {
  public final AboutAct$$ViewBinder binder;
  public final AboutAct activity;

  public AboutOnClickListenerB(AboutAct$$ViewBinder binder, AboutAct activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.goOnclick(view);
  }
}
