/*
 * Runnable that finishes the LabModifyUrlActivity it holds, so a Handler or executor can run the
 * finish later.
 */
package app.lab;

import com.jalverix.config.lab.activity.LabModifyUrlActivity;

public class FinishRunnable implements Runnable {

    public final LabModifyUrlActivity activity;

    public FinishRunnable(LabModifyUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
