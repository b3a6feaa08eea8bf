/*
 * When a download finishes, initialises EntryApplyActivity's form with its form id and then loads
 * the form detail if needed. Both steps run whatever the Boolean result is.
 */
package app.oa.listener;

import app.download.FinishCallback;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

public class InitDataListener implements FinishCallback<Boolean> {

    private final EntryApplyActivity activity;

    public InitDataListener(EntryApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finish(Boolean result) {
        EntryApplyActivity.callInitForm(activity, EntryApplyActivity.getFormId(activity));
        EntryApplyActivity.callLoadFormDetailIfNeeded(activity);
    }
}
