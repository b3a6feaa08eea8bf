/*
 * Forwards clicks on a view bound for MemberCreationSucAct to its RegisterOnclick handler, after
 * butterknife's DebouncingOnClickListener has dropped rapid repeat clicks. The clicked view is
 * passed on so one handler can tell the buttons apart.
 */
package app.login.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.login.activity.MemberCreationSucAct;
import com.jalverix.quarolor.login.activity.MemberCreationSucAct$$ViewBinder;

public class MemberCreationSucClickListener extends DebouncingOnClickListener {
    public final MemberCreationSucAct$$ViewBinder binder;
    public final MemberCreationSucAct activity;

    public MemberCreationSucClickListener(MemberCreationSucAct$$ViewBinder binder, MemberCreationSucAct activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.RegisterOnclick(v);
    }
}
