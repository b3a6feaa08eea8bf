/*
 * Click listener that closes RegisterAct by calling finish, whichever view was clicked; it sets no
 * result and does nothing else.
 */
package app.login.listener;

import android.view.View;

import com.jalverix.quarolor.login.activity.RegisterAct;

public class RegisterFinishClickListener implements View.OnClickListener {
    public final RegisterAct activity;

    public RegisterFinishClickListener(RegisterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
