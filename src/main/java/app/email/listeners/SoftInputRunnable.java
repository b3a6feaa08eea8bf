/*
 * When run, sets the host activity's window to keep the soft keyboard always visible.
 */
package app.email.listeners;

import android.view.WindowManager;

import com.jalverix.quarolor.email.view.EmailFlowView;

public class SoftInputRunnable implements Runnable {
    public final EmailFlowView view;

    public SoftInputRunnable(EmailFlowView emailFlowView) {
        this.view = emailFlowView;
    }

    public void run() {
        EmailFlowView.getActivity(this.view).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
