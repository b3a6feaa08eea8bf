/*
 * Sends debounced clicks on views bound for MemberJoinSucAct to its RegisterOnclick method. The
 * clicked view goes along so the handler can branch on which control was pressed.
 */
package app.login.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.login.activity.MemberJoinSucAct;
import com.jalverix.quarolor.login.activity.MemberJoinSucAct$$ViewBinder;

public class MemberJoinSucClickListener extends DebouncingOnClickListener {
    public final MemberJoinSucAct$$ViewBinder binder;
    public final MemberJoinSucAct activity;

    public MemberJoinSucClickListener(MemberJoinSucAct$$ViewBinder binder, MemberJoinSucAct activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.RegisterOnclick(v);
    }
}
