/*
 * Forwards a click to AllaVikNewActivity.goOnclick through Butter Knife's
 * DebouncingOnClickListener, which ignores further clicks until its posted re-enable runs, so a
 * double tap calls goOnclick once.
 */
package app.allavik.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity;
import com.jalverix.quarolor.allavik.activity.AllaVikNewActivity$$ViewBinder;

public class NewGoClickListener extends DebouncingOnClickListener {
  public final AllaVikNewActivity$$ViewBinder viewBinder;
  public final AllaVikNewActivity activity;

  public NewGoClickListener(AllaVikNewActivity$$ViewBinder viewBinder,
      AllaVikNewActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.goOnclick(view);
  }
}
