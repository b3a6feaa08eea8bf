/*
 * Handles the server reply to an add-friend request made from FriendCheckActivity. A result of
 * "true" shows a centered popup over the avatar view, and a PopupDismissRunnable later closes it
 * and finishes the activity; any other reply is shown as a toast.
 */
package app.ui.callbacks;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.im.ui.activity.FriendCheckActivity;

import app.net.ApiCallback;

public class AddFriendCallback extends ApiCallback<BaseRespone> {
    public final FriendCheckActivity activity;

    public AddFriendCallback(FriendCheckActivity friendCheckActivity) {
        this.activity = friendCheckActivity;
    }

    @Override
    public void success(BaseRespone data) throws Exception {
        // TextUtils.equals accepts null, so a reply with a null result falls to the toast branch
        // instead of throwing.
        if (TextUtils.equals(data.getResult(), "true")) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.view_forward, null);
            // -2 is WRAP_CONTENT for width and height; the last argument makes the popup
            // focusable.
            PopupWindow popup = new PopupWindow(contentView, -2, -2, true);
            popup.setAnimationStyle(R.style.anim_im_top_pop);
            popup.showAtLocation(FriendCheckActivity.getAvatarView(activity), Gravity.CENTER, 0, 0);
            // The popup stays up for 2000 ms. A no-argument Handler binds to the calling thread's
            // Looper, so this must run on a thread that has one.
            new Handler().postDelayed(new PopupDismissRunnable(this, popup), 2000L);
        } else {
            Toast.makeText(activity, data.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void failure() {
        // Any failed call shows the same fixed text, with no server message.
        Toast.makeText(activity, "添加好友失败", Toast.LENGTH_SHORT).show();
    }
}
