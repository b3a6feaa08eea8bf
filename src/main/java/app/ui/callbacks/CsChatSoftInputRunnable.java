package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

/**
 * Runs once the keyboard has come up over the emoji panel of the customer-service chat: the
 * window goes back to resizing above the keyboard and the panel is hidden.
 */
public class CsChatSoftInputRunnable implements Runnable {
    public final CsChatActivity activity;

    public CsChatSoftInputRunnable(CsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 16 is SOFT_INPUT_ADJUST_RESIZE
        activity.getWindow().setSoftInputMode(16);
        CsChatActivity.getOtherLayout(activity).setVisibility(View.GONE);
    }
}
