/*
 * Detects the soft keyboard from drops in the visible bottom edge of the customer-service chat
 * root on each global layout pass. The first pass stores a baseline in pendingStartY, and later
 * passes compare against it and set the keyboard flag on the activity. On a drop, it hides the
 * extra panel, sizes that panel to the keyboard height and saves the height in system config.
 */
package app.ui.callbacks;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.im.DB.sp.SystemConfigSp;
import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

public class CsChatLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CsChatActivity activity;

    public CsChatLayoutListener(CsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        CsChatActivity.getRootLayout(activity).getGlobalVisibleRect(r);
        // the first layout records the full visible bottom; a smaller bottom later means the soft keyboard is shown
        if (activity.pendingStartY == Integer.MIN_VALUE) {
            activity.pendingStartY = r.bottom;
            return;
        }
        // A bottom edge back at or below the baseline means no keyboard is shown, so only the flag
        // is cleared.
        if (r.bottom >= activity.pendingStartY) {
            CsChatActivity.setKeyboardRequested(activity, false);
            return;
        }
        CsChatActivity.getOtherLayout(activity).setVisibility(View.GONE);
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // For example, a baseline of 1920 and a bottom of 1100 give a keyboard height of 820.
        activity.keyboardHeight = activity.pendingStartY - r.bottom;
        // The height is stored under the key returned by getDefaultInputMethod.
        SystemConfigSp.instance().setIntConfig(CsChatActivity.getDefaultInputMethod(activity), activity.keyboardHeight);
        RelativeLayout.LayoutParams outter = (RelativeLayout.LayoutParams) CsChatActivity.getOtherLayout(activity).getLayoutParams();
        // Sets the panel's height to match the measured keyboard.
        outter.height = activity.keyboardHeight;
        // Scrolls only when the list can still move down, that is, when it is not already at its
        // bottom.
        if (CsChatActivity.getMessageList(activity).canScrollVertically(1)) {
            CsChatActivity.scrollToBottom(activity);
        }
        CsChatActivity.setKeyboardRequested(activity, true);
    }
}
