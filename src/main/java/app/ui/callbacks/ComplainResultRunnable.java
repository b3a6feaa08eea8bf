/*
 * Applies the outcome of a complaint submission on the UI side: it dismisses the progress dialog,
 * optionally advances the complaint flow and shows any message as a toast.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import app.util2.OrientationUtils;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

public class ComplainResultRunnable implements Runnable {
    public final ComplainActivity activity;
    public final boolean finishAfter;
    public final String message;

    public ComplainResultRunnable(ComplainActivity activity, boolean finishAfter, String message) {
        this.activity = activity;
        this.finishAfter = finishAfter;
        this.message = message;
    }

    @Override
    public void run() {
        // If the activity is already gone, the runnable does nothing, so a late result cannot
        // touch dead views.
        if (!OrientationUtils.isActivityAlive(activity)) {
            return;
        }

        activity.loddingProgress.dismiss();
        if (finishAfter) {
            activity.toNextState();
        }

        // A null or empty message means there is nothing to show.
        if (!TextUtils.isEmpty(message)) {
            BaseActivity.show(activity, message);
        }
    }
}
