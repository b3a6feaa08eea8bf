package ai.ui.listener;

import android.view.View;

import com.jalverix.quarolor.ai.v.activity.NuoAIActivity;

import g.a.a.a.a.b_2;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh handler that loads older chat history above the first message.
 */
public class RefreshHandler extends b_2 {

    public final NuoAIActivity activity;

    public RefreshHandler(NuoAIActivity ref) {
        activity = ref;
    }

    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        // Refresh may start only when the layout manager reports position 0, meaning the list is
        // scrolled to its top.
        return NuoAIActivity.getLayoutManager(activity).G() == 0;
    }

    @Override
    public void a(PtrFrameLayout frame) {
        // The count is taken before loading so the number of prepended history items can be
        // derived, e.g. 20 before and 35 after inserts 15 rows at 0.
        int oldCount = NuoAIActivity.getMessageAdapter(activity).getItemCount();
        NuoAIActivity.getPresenter(activity).loadHistory(
                NuoAIActivity.getMessageAdapter(activity).getMessage(0));
        int newCount = NuoAIActivity.getMessageAdapter(activity).getItemCount();
        if (newCount == oldCount) {//没有新消息了
            // Nothing was added, so pull-to-refresh is turned off to stop further empty history
            // requests.
            NuoAIActivity.getRefreshLayout(activity).setPullToRefresh(false);
        } else {
            NuoAIActivity.getMessageAdapter(activity).notifyItemRangeInserted(0, newCount - oldCount);
        }
        NuoAIActivity.getRefreshLayout(activity).n();
    }
}
