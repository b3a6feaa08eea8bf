/*
 * On click, stores the activity's fontScale value in the LabPreferences singleton through
 * setColorSaturation.
 */
package app.lab;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import app.labs.LabPreferences;

import com.jalverix.config.lab.activity.LabColorActivity;

public class ColorClickListener implements View.OnClickListener {

    public final LabColorActivity activity;

    public ColorClickListener(LabColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        LabPreferences prefs = LabPreferences.getInstance();
        prefs.setColorSaturation(activity.fontScale);
    }
}
