/*
 * Runnable that, when run, scrolls the message list to index item count minus one. With an empty
 * adapter, that index is -1.
 */
package ai.ui.listener;

import com.jalverix.quarolor.ai.v.activity.NuoAIActivity;

/**
 * Scrolls the chat list to the most recent message.
 */
public class ScrollToBottomAfterLayout implements Runnable {

    public final NuoAIActivity activity;

    public ScrollToBottomAfterLayout(NuoAIActivity ref) {
        activity = ref;
    }

    @Override
    public void run() {
        NuoAIActivity.getMsgRecycler(activity).scrollToPosition(NuoAIActivity.getMsgAdapter(activity).getItemCount() - 1);
    }
}
