/*
 * Click handler bound by the MemberCreationAct view binder that passes clicks to
 * MemberCreationAct.MemberOnclick with the clicked view, after DebouncingOnClickListener has
 * dropped rapid repeat clicks.
 */
package app.login.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jalverix.quarolor.login.activity.MemberCreationAct;
import com.jalverix.quarolor.login.activity.MemberCreationAct$$ViewBinder;

public class MemberClickListener extends DebouncingOnClickListener {
    public final MemberCreationAct$$ViewBinder binder;
    public final MemberCreationAct activity;

    public MemberClickListener(MemberCreationAct$$ViewBinder binder, MemberCreationAct activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.MemberOnclick(view);
    }
}
