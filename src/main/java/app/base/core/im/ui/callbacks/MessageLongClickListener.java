package app.base.core.im.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.SelectChatHistoryActivity;

/**
 * Long press on the empty part of the history list: not used, so the press goes on to the
 * default handling.
 */
public class MessageLongClickListener implements View.OnLongClickListener {
    public final SelectChatHistoryActivity activity;

    public MessageLongClickListener(SelectChatHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
