/*
 * Sends debounced clicks from the suggestion screen to SuggestAct.goOnclick with the view that was
 * clicked.
 */
package app.mine.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.mine.activity.SuggestAct;
import com.jalverix.quarolor.mine.activity.SuggestAct$$ViewBinder;

public class SuggestClickListener extends DebouncingOnClickListener {
    public final SuggestAct activity;
    public final SuggestAct$$ViewBinder viewBinder;

    public SuggestClickListener(SuggestAct$$ViewBinder viewBinder, SuggestAct target) {
        this.viewBinder = viewBinder;
        this.activity = target;
    }

    /**
     * The base class has already filtered out rapid repeat taps before this runs.
     */
    @Override
    public void doClick(View v) {
        this.activity.goOnclick(v);
    }
}
