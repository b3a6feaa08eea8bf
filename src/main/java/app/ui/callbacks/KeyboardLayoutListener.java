/*
 * Detects the soft keyboard in the chat screen from the root layout's visible bottom. The first
 * callback stores that bottom as a baseline in lastMsgId; later, a bottom above the baseline
 * counts as an open keyboard, which hides the other layout, sizes it to the keyboard height and
 * saves that height, while any other bottom marks the keyboard closed.
 */
package app.ui.callbacks;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.im.DB.sp.SystemConfigSp;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ChatActivity activity;

    public KeyboardLayoutListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect decorRect = new Rect();
        ChatActivity.getRootLayout(this.activity).getGlobalVisibleRect(decorRect);
        ChatActivity chat = this.activity;
        // Integer.MIN_VALUE means no baseline yet; this class sets it once and never moves it.
        if (chat.lastMsgId == Integer.MIN_VALUE) {
            chat.lastMsgId = decorRect.bottom;
            return;
        }
        if (decorRect.bottom < chat.lastMsgId) {
            ChatActivity.getOtherLayout(this.activity).setVisibility(View.GONE);
            if (this.activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            int diff = this.activity.lastMsgId - decorRect.bottom;
            // Only a drop of more than 200 pixels updates the height: a baseline of 1900 and a
            // bottom of 1100 give 800, while a drop of 150 keeps the old height even though the
            // keyboard still counts as open.
            this.activity.keyboardHeight = diff > 200 ? diff : this.activity.keyboardHeight;
            SystemConfigSp.instance().setIntConfig(ChatActivity.getDefaultInputMethod(this.activity), this.activity.keyboardHeight);
            ((RelativeLayout.LayoutParams) ChatActivity.getOtherLayout(this.activity).getLayoutParams()).height = this.activity.keyboardHeight;
            if (ChatActivity.getMessageList(this.activity).canScrollVertically(1)) {
                ChatActivity.refreshList(this.activity, true);
            }
            ChatActivity.setSoftKeyboardOpen(this.activity, true);
            return;
        }
        ChatActivity.setSoftKeyboardOpen(this.activity, false);
    }
}
