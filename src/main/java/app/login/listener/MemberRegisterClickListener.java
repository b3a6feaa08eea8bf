/*
 * Sends debounced clicks on views bound for MemberRegisterAct to its RegisterOnclick method. The
 * clicked view is passed unchanged so the handler can branch on which control was pressed.
 */
package app.login.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.login.activity.MemberRegisterAct;
import com.jalverix.quarolor.login.activity.MemberRegisterAct$$ViewBinder;

public class MemberRegisterClickListener extends DebouncingOnClickListener {
    public final MemberRegisterAct$$ViewBinder binder;
    public final MemberRegisterAct activity;

    public MemberRegisterClickListener(MemberRegisterAct$$ViewBinder binder, MemberRegisterAct activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.RegisterOnclick(v);
    }
}
