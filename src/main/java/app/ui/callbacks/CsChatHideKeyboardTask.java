/*
 * Sets the customer chat window to resize for the soft keyboard and then hides the activity's
 * other input panel, in that order.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

public class CsChatHideKeyboardTask implements Runnable {
    public final CsChatActivity activity;

    public CsChatHideKeyboardTask(CsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        CsChatActivity.getOtherLayout(activity).setVisibility(View.GONE);
    }
}
