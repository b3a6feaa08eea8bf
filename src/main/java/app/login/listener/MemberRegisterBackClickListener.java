/*
 * Closes MemberRegisterAct by calling finish whenever the view this listener is set on is clicked.
 */
package app.login.listener;

import android.view.View;

import com.jalverix.quarolor.login.activity.MemberRegisterAct;

public class MemberRegisterBackClickListener implements View.OnClickListener{
    public final MemberRegisterAct activity;

    public MemberRegisterBackClickListener(MemberRegisterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
