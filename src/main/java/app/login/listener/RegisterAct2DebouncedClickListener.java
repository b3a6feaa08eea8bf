/*
 * Extends Butter Knife's DebouncingOnClickListener so repeated quick taps collapse to one doClick,
 * which here forwards the clicked view to RegisterAct2.btnOnclick.
 */
package app.login.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.login.activity.RegisterAct2;
import com.jalverix.quarolor.login.activity.RegisterAct2$$ViewBinder;

/**
 * Forwards debounced clicks to the hosting Activity.
 */
public class RegisterAct2DebouncedClickListener extends DebouncingOnClickListener {
    public final RegisterAct2$$ViewBinder binder;
    /**
     * Target activity that receives the debounced click.
     */
    public final RegisterAct2 activity;

    public RegisterAct2DebouncedClickListener(RegisterAct2$$ViewBinder binder, RegisterAct2 activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.btnOnclick(v);
    }
}
