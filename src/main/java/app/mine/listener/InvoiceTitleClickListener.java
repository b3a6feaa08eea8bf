/*
 * Debounced click handler created with the invoice title list's view binder. Every click that
 * DebouncingOnClickListener lets through is passed, along with the clicked view, to the activity's
 * goOnclick.
 */
package app.mine.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.mine.activity.InvoiceTitleListActivity;
import com.jalverix.quarolor.mine.activity.InvoiceTitleListActivity$$ViewBinder;

public class InvoiceTitleClickListener extends DebouncingOnClickListener {
  public final InvoiceTitleListActivity$$ViewBinder binder;
  public final InvoiceTitleListActivity activity;

  public InvoiceTitleClickListener(InvoiceTitleListActivity$$ViewBinder binder, InvoiceTitleListActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.goOnclick(view);
  }
}
