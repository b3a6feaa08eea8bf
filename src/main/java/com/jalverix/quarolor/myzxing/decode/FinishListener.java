package com.jalverix.quarolor.myzxing.decode;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener used to finish the activity in a few cases.
 *
 */
final public class FinishListener implements DialogInterface.OnClickListener, 
DialogInterface.OnCancelListener, Runnable {

    /**
     * The activity closed by any of the three callbacks.
     */
    public final Activity mActivityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.mActivityToFinish = activityToFinish;
    }

    /**
     * Cancelling the dialog, clicking any button and running as a task all end in the same finish.
     */
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        run();
    }

    public void run() {
        mActivityToFinish.finish();
    }
    
}
