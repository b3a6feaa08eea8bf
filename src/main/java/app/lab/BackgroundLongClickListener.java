/*
 * Long-press handler that only returns true, which marks the event consumed so no click follows
 * it.
 */
package app.lab;

import android.view.View;

import com.jalverix.config.lab.activity.LabBackgroundActivity;

public class BackgroundLongClickListener implements View.OnLongClickListener {
    public final LabBackgroundActivity activity;

    public BackgroundLongClickListener(LabBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
