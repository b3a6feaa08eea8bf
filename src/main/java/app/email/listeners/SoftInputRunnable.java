package app.email.listeners;

import android.view.WindowManager;

import com.jalverix.quarolor.email.view.EmailFlowView;

public class SoftInputRunnable implements Runnable {
    public final EmailFlowView view;

    public SoftInputRunnable(EmailFlowView emailFlowView) {
        this.view = emailFlowView;
    }

    public void run() {
        // Mode 5 is STATE_VISIBLE combined with ADJUST_RESIZE, so the keyboard is shown and the
        // window resizes.
        EmailFlowView.getActivity(this.view).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
