/*
 * Clickable span over a user reference that opens the user's profile through
 * IntentNavigator.openPersonInfo, unless UserCache knows the user as a robot.
 */
package app.chat.message.ui;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.chat.export.IntentNavigator;
import app.contact.db.UserCache;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;

public final class UserClickSpan extends ClickableSpan {
    public final int userId;
    public final Activity activity;
    /**
     * Time of the last accepted click in milliseconds. 0 means no click yet, and clicks within
     * 1000 ms of it are ignored.
     */
    public long lastClickTime = 0;

    public UserClickSpan(int userId, Activity activity) {
        this.userId = userId;
        this.activity = activity;
    }

    /**
     * Leaving the paint unchanged skips ClickableSpan's default link color and underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {

    }

    @Override
    public void onClick(View widget) {
        Object robot = UserCache.getInstance().getRobot(userId);
        if (robot == null) {
            if (lastClickTime == 0 || System.currentTimeMillis() - lastClickTime > 1000) {
                lastClickTime = System.currentTimeMillis();
                // In a ChatActivity the profile opens only when isPrivateGroup() is false. The
                // skipped click still resets the 1000 ms gap.
                if (activity instanceof ChatActivity) {
                    ChatActivity chatActivity = (ChatActivity) activity;
                    if (!chatActivity.isPrivateGroup()) {
                        IntentNavigator.openPersonInfo(activity, userId, null, "0");
                    }
                }
                else {
                    IntentNavigator.openPersonInfo(activity, userId, null, "0");
                }
            }
        }
    }
}
