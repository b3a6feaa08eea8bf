/*
 * Long-pressing throws an IllegalStateException on the UI thread; it reaches the process default
 * handler, which is CrashHandler once init has run.
 */
package app.lab;

import android.view.View;

import com.jalverix.config.lab.activity.LabCrashActivity;

public class CrashLongClickListener implements View.OnLongClickListener {

    public final LabCrashActivity activity;

    public CrashLongClickListener(LabCrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Deliberate crash to exercise the crash handler
        throw new IllegalStateException("A NICE BUG !!!");
    }
}
