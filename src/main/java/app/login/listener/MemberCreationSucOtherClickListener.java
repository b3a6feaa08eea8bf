/*
 * A second debounced click route into MemberCreationSucAct.RegisterOnclick, built for another
 * bound view. It passes the clicked view through unchanged, so the activity's handler decides what
 * each click does.
 */
package app.login.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.login.activity.MemberCreationSucAct;
import com.jalverix.quarolor.login.activity.MemberCreationSucAct$$ViewBinder;

public class MemberCreationSucOtherClickListener extends DebouncingOnClickListener {
    public final MemberCreationSucAct$$ViewBinder binder;
    public final MemberCreationSucAct activity;

    public MemberCreationSucOtherClickListener(MemberCreationSucAct$$ViewBinder binder, MemberCreationSucAct activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.RegisterOnclick(v);
    }
}
