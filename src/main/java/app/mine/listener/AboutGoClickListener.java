/*
 * Forwards debounced view clicks from the about screen's view binder to the activity's goOnclick
 * handler.
 */
package app.mine.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.mine.activity.AboutAct;
import com.jalverix.quarolor.mine.activity.AboutAct$$ViewBinder;

public class AboutGoClickListener extends DebouncingOnClickListener {
    public final AboutAct$$ViewBinder binder;
    public final AboutAct activity;

    public AboutGoClickListener(AboutAct$$ViewBinder binder, AboutAct activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed through so the activity can decide what to do based on which
        // view it is.
        activity.goOnclick(view);
    }
}
