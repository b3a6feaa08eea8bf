/*
 * Loads chat history for the selection screen, but only while the list is still empty and the
 * activity is alive.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import app.util2.OrientationUtils;
import com.jalverix.quarolor.im.ui.activity.SelectChatHistoryActivity;

public class SelectChatHistoryLoadRunnable implements Runnable {
    public final SelectChatHistoryActivity activity;
    public final boolean reload;

    public SelectChatHistoryLoadRunnable(SelectChatHistoryActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void run() {
        // The empty-adapter check prevents a duplicate load if items already arrived by another
        // path.
        if (SelectChatHistoryActivity.getMessageAdapter(activity).getItemCount() == 0
                && OrientationUtils.isActivityAlive(((BaseActivity) activity).mContext)) {
            SelectChatHistoryActivity.loadHistory(activity, reload);
        }
    }
}
