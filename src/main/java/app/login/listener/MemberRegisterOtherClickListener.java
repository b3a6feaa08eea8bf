/*
 * Another debounced route into MemberRegisterAct.RegisterOnclick, created for a different bound
 * view. The clicked view is forwarded so the activity's handler can tell it apart.
 */
package app.login.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.login.activity.MemberRegisterAct;
import com.jalverix.quarolor.login.activity.MemberRegisterAct$$ViewBinder;

public class MemberRegisterOtherClickListener extends DebouncingOnClickListener {
    public final MemberRegisterAct$$ViewBinder binder;
    public final MemberRegisterAct activity;

    public MemberRegisterOtherClickListener(MemberRegisterAct$$ViewBinder binder, MemberRegisterAct activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.RegisterOnclick(v);
    }
}
