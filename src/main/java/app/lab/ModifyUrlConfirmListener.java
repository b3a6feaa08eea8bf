/*
 * Positive-button handler for the environment dialog; it reaches the activity through the owning
 * click listener and calls saveAndRestart.
 */
package app.lab;

import android.content.DialogInterface;

import com.jalverix.config.lab.activity.LabModifyUrlActivity;

public class ModifyUrlConfirmListener implements DialogInterface.OnClickListener {
    public final ModifyUrlClickListener owner;

    public ModifyUrlConfirmListener(ModifyUrlClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.saveAndRestart();
    }
}
