/*
 * Long-click handler for the history-selection screen. It returns false, so the event is never
 * consumed and the view's other long-click handling still runs.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.SelectChatHistoryActivity;

public class ChatHistoryLongClickListener implements View.OnLongClickListener {
    public final SelectChatHistoryActivity activity;

    public ChatHistoryLongClickListener(SelectChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
