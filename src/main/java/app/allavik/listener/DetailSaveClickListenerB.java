/*
 * Forwards a click to AllaVikDetailActivity.SaveOnclick through Butter Knife's
 * DebouncingOnClickListener, which ignores further clicks until its posted re-enable runs, so a
 * double tap calls SaveOnclick once.
 */
package app.allavik.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;
import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity$$ViewBinder;

public class DetailSaveClickListenerB extends DebouncingOnClickListener {
  public final AllaVikDetailActivity$$ViewBinder viewBinder;
  public final AllaVikDetailActivity activity;

  public DetailSaveClickListenerB(AllaVikDetailActivity$$ViewBinder viewBinder,
      AllaVikDetailActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.SaveOnclick(view);
  }
}
