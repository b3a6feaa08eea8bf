package ai.ui.listener;

import com.jalverix.quarolor.ai.v.activity.NuoAIActivity;

/**
 * Scrolls the chat list to the most recent message.
 */
public class ScrollToBottomOnStart implements Runnable {

    public final NuoAIActivity activity;

    public ScrollToBottomOnStart(NuoAIActivity ref) {
        activity = ref;
    }

    @Override
    public void run() {
        // Scrolls to the last message when the screen starts; an empty list gives index -1.
        NuoAIActivity.getMsgRecycler(activity).scrollToPosition(NuoAIActivity.getMsgAdapter(activity).getItemCount() - 1);
    }
}
