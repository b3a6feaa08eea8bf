/*
 * Routes debounced clicks from views bound for MemberJoinAct to its MemberOnclick method. The
 * clicked view is passed through so that one handler can serve several buttons.
 */
package app.login.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.login.activity.MemberJoinAct;
import com.jalverix.quarolor.login.activity.MemberJoinAct$$ViewBinder;

public class MemberJoinClickListener extends DebouncingOnClickListener {
    public final MemberJoinAct$$ViewBinder binder;
    public final MemberJoinAct activity;

    public MemberJoinClickListener(MemberJoinAct$$ViewBinder binder, MemberJoinAct activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.MemberOnclick(v);
    }
}
