/*
 * Forwards debounced clicks to the bind-account screen. DebouncingOnClickListener drops rapid
 * repeat taps, and doClick then hands the tapped view to the activity's onViewClicked, which picks
 * the action from that view.
 */
package app.mine.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.mine.activity.BindAccountActivity;
import com.jalverix.quarolor.mine.activity.BindAccountActivity$$ViewBinder;

public class BindAccountClickListenerAlt extends DebouncingOnClickListener {

    public final BindAccountActivity activity;
    public final BindAccountActivity$$ViewBinder binder;

    public BindAccountClickListenerAlt(BindAccountActivity$$ViewBinder binder,final BindAccountActivity finder) {
        this.binder = binder;
        this.activity = finder;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
