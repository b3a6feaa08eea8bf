/*
 * Callback from the operate popup. It passes the chosen action string unchanged to the entry
 * detail screen's performAction, which decides what the action does.
 */
package app.oa.listener;

import app.invoice.dialog.OperatePopupWindow;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;

public class EntryDetailTextListener implements OperatePopupWindow.OperateCallback {
    public final EntryDetailActivity activity;

    public EntryDetailTextListener(EntryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOperate(String action) {
        EntryDetailActivity.performAction(this.activity, action);
    }
}
