/*
 * Pull-to-refresh handler for the chat screen that loads older history into the message list.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class RefreshHandler extends PtrDefaultHandler {
    public final ChatActivity activity;

    public RefreshHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the message list instead of the content view it is given, so a pull starts only
        // when that list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, ChatActivity.getMessageList(activity), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Runs ChatLoadHistoryTask on the UI thread 500 ms after the pull begins.
        ChatActivity.getMessageList(activity).postDelayed(new ChatLoadHistoryTask(this), 500);
    }
}
