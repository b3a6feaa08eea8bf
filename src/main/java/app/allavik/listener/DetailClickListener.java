/*
 * Forwards a debounced click on the bound view to the detail activity's SaveOnclick, so a quick
 * second tap within ButterKnife's debounce window does not run the handler again.
 */
package app.allavik.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;
import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity$$ViewBinder;

public class DetailClickListener extends DebouncingOnClickListener {
    public final AllaVikDetailActivity$$ViewBinder binder;
    public final AllaVikDetailActivity activity;

    public DetailClickListener(AllaVikDetailActivity$$ViewBinder binder, AllaVikDetailActivity activity)     {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.SaveOnclick(v);
    }
}
