/*
 * Routes debounced clicks on the cancel-reason screen's views to CancelReasonAct.goOnclick,
 * passing the tapped view along.
 */
package app.mine.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.mine.activity.CancelReasonAct;
import com.jalverix.quarolor.mine.activity.CancelReasonAct$$ViewBinder;

public class CancelReasonClickListener extends DebouncingOnClickListener {
    public final CancelReasonAct activity;
    public final CancelReasonAct$$ViewBinder viewBinder;

    public CancelReasonClickListener(CancelReasonAct$$ViewBinder viewBinder, CancelReasonAct target) {
        this.viewBinder = viewBinder;
        this.activity = target;
    }

    /**
     * ButterKnife's base class drops rapid repeat clicks before doClick is reached.
     */
    @Override
    public void doClick(View v) {
        this.activity.goOnclick(v);
    }
}
