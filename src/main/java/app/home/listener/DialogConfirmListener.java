/*
 * Dialog button listener that enables notifications in LoginPrefs for the activity. The which
 * argument is ignored, so every button it is attached to has the same effect.
 */
package app.home.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.home.activity.MainActivity;

import app.prefs.LoginPrefs;

public class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public DialogConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginPrefs.setNotificationEnabled(this.activity);
    }
}
