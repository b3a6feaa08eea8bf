/*
 * Confirms a dialog choice by logging the user out and opening the login screen, passing both
 * flags as true.
 */
package app.mine.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.mine.activity.APPSettingActivity;

import app.auth.user.LoginFlow;

public class APPSettingCacheListener implements DialogInterface.OnClickListener {
    public final APPSettingActivity activity;

    public APPSettingCacheListener(APPSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are ignored, so any button that reaches this listener
        // triggers the logout.
        LoginFlow.logoutAndOpenLoginWithFlag(this.activity, true, true);
    }
}
