package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

import g.a.a.a.a.b_2;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class RefreshHandler extends b_2 {
    public final ChatActivity activity;

    public RefreshHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        // Checks against the message list, not the passed content view.
        return b_2.b(frame, ChatActivity.getMessageList(activity), header);
    }

    @Override
    public void a(PtrFrameLayout frame) {
        // The history load runs on the UI thread after 500 ms.
        ChatActivity.getMessageList(activity).postDelayed(new ChatLoadHistoryTask(this), 500);
    }
}
