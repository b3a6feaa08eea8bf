/*
 * Drives pull-to-refresh on the chat-history selection screen. It allows the pull only at the top
 * of the message list and defers the history load.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.SelectChatHistoryActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class SelectChatHistoryRefreshHandler extends PtrDefaultHandler {
    public final SelectChatHistoryActivity activity;

    public SelectChatHistoryRefreshHandler(SelectChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The message list itself is checked, rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, SelectChatHistoryActivity.getMessageList(activity), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // ChatHistoryLoadTask2 runs 200 ms later on the list's UI queue, not immediately.
        SelectChatHistoryActivity.getMessageList(activity).postDelayed(new ChatHistoryLoadTask2(this), 200L);
    }
}
