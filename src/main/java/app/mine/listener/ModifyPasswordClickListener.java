/*
 * Debounced click listener from the Butter Knife view binder that passes the clicked view to
 * ModifyPasswordAct.goOnclick. Clicks arriving before the debounce re-enables itself on the main
 * thread are dropped, so a double tap calls doClick once.
 */
package app.mine.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.mine.activity.ModifyPasswordAct;
import com.jalverix.quarolor.mine.activity.ModifyPasswordAct$$ViewBinder;

public class ModifyPasswordClickListener extends DebouncingOnClickListener {
    public final ModifyPasswordAct$$ViewBinder binder;
    public final ModifyPasswordAct activity;

    public ModifyPasswordClickListener(ModifyPasswordAct$$ViewBinder binder, ModifyPasswordAct activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.goOnclick(v);
    }
}
