/*
 * Handles pull-to-refresh at the top of the chat list. It asks the presenter to load messages
 * older than the first one, then updates or disables the refresh control.
 */
package ai.ui.listener;

import android.view.View;

import com.jalverix.quarolor.ai.v.activity.NuoAIActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RefreshHandler extends PtrDefaultHandler {

    public final NuoAIActivity activity;

    public RefreshHandler(NuoAIActivity ref) {
        activity = ref;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when item 0 is fully visible, meaning the list is scrolled all
        // the way to the top.
        return NuoAIActivity.getLayoutManager(activity).findFirstCompletelyVisibleItemPosition() == 0;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The item count is read before and after the presenter call, and any growth is treated as
        // rows inserted at the top. For example, 20 rows before and 30 after notifies 10 rows
        // inserted at index 0. getMessage(0) requires a non-empty list.
        int oldCount = NuoAIActivity.getMsgAdapter(activity).getItemCount();
        NuoAIActivity.getVoicePresenter(activity).addMessage(
                NuoAIActivity.getMsgAdapter(activity).getMessage(0));
        int newCount = NuoAIActivity.getMsgAdapter(activity).getItemCount();
        if (newCount == oldCount) {//没有新消息了
            // No growth disables the refresh layout, so further pulls stop triggering loads.
            NuoAIActivity.getRefreshLayout(activity).setEnabled(false);
        } else {
            NuoAIActivity.getMsgAdapter(activity).notifyItemRangeInserted(0, newCount - oldCount);
        }
        // Runs in both branches so the pull header is always released.
        NuoAIActivity.getRefreshLayout(activity).refreshComplete();
    }
}
