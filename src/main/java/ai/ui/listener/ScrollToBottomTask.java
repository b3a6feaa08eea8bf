/*
 * Runnable posted by FocusScrollListener. It reaches the activity through that listener and
 * scrolls the message list to index item count minus one.
 */
package ai.ui.listener;

import com.jalverix.quarolor.ai.v.activity.NuoAIActivity;

public class ScrollToBottomTask implements Runnable {

    public final FocusScrollListener owner;

    public ScrollToBottomTask(FocusScrollListener hostListener) {
        owner = hostListener;
    }

    @Override
    public void run() {
        NuoAIActivity.getMsgRecycler(owner.activity).scrollToPosition(NuoAIActivity.getMsgAdapter(owner.activity).getItemCount() - 1);
    }
}
