/*
 * Deferred task that passes a list of messages to the activity held by a ChatSessionCallback for
 * mergeHistoryList. The raw List type leaves element types unchecked here.
 */
package app.ui.callbacks;

import java.util.List;

public class HistoryMergeRunnable implements Runnable {
    public final ChatSessionCallback holder;
    public final List messages;

    public HistoryMergeRunnable(ChatSessionCallback holder, List messages) {
        this.holder = holder;
        this.messages = messages;
    }

    @Override
    public void run() {
        this.holder.activity.mergeHistoryList(this.messages);
    }
}
