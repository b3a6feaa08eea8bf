/*
 * Back-button handler: it turns off the lab preference open flag and then finishes the activity,
 * so leaving this way always clears the flag.
 */
package app.lab;

import android.view.View;

import app.labs.LabPreferences;

import com.jalverix.config.lab.activity.LaboratoryActivity;

public class LaboratoryBackClickListener implements View.OnClickListener {
    public final LaboratoryActivity activity;

    public LaboratoryBackClickListener(LaboratoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LabPreferences.getInstance().setOpen(false);
        activity.finish();
    }
}
