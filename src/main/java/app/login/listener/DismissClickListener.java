/*
 * Dialog button handler that closes the dialog and clears the login activity's logging-in state.
 */
package app.login.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.login.activity.LoginActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;


    public DismissClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoginActivity.setLoggingIn(activity, false);
    }
}
