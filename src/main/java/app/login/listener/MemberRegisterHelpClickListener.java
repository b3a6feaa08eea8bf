/*
 * Whenever the view it is attached to is clicked, passes MemberRegisterAct as a Context to
 * IntentNavigator.openWithAuthCheck. This listener does not debounce and does not use the clicked
 * view.
 */
package app.login.listener;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.login.activity.MemberRegisterAct;

import app.chat.export.IntentNavigator;

public class MemberRegisterHelpClickListener implements View.OnClickListener{
    public final MemberRegisterAct activity;

    public MemberRegisterHelpClickListener(MemberRegisterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openWithAuthCheck((Context) activity);
    }
}
