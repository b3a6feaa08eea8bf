/*
 * Passes debounced clicks on the company screen's bound views to MoreCompanyAct.goOnclick along
 * with the tapped view.
 */
package app.mine.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.mine.activity.MoreCompanyAct;
import com.jalverix.quarolor.mine.activity.MoreCompanyAct$$ViewBinder;

public class MoreCompanyTitleClick extends DebouncingOnClickListener {
    public final MoreCompanyAct activity;
    public final MoreCompanyAct$$ViewBinder viewBinder;

    public MoreCompanyTitleClick(MoreCompanyAct$$ViewBinder viewBinder, MoreCompanyAct target) {
        this.viewBinder = viewBinder;
        this.activity = target;
    }

    /**
     * Taps in one rapid burst reach goOnclick once, because the base class re-enables clicks on
     * the main thread.
     */
    @Override
    public void doClick(View v) {
        this.activity.goOnclick(v);
    }
}
