/*
 * Sends the crash file at the stored position through LabCrashActivity.sendCrashTo, passing the
 * crasher code from LabPreferences as the second argument.
 */
package app.lab;

import android.content.DialogInterface;

import app.labs.LabPreferences;

import com.jalverix.config.lab.activity.LabCrashActivity;

public class CrashSendClickListener implements DialogInterface.OnClickListener {
    public final CrashItemClickListener owner;
    public final int position;

    public CrashSendClickListener(CrashItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position indexes activity.crashFiles, so that list must still match the rows shown when
        // the item was tapped.
        LabCrashActivity.sendCrashTo(owner.activity.crashFiles.get(position), LabPreferences.getInstance().getCrasherCode());
    }
}
