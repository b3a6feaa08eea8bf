package app.common.core.oa.callback;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

import app.download.FinishCallback;

/**
 * Runs once the form's record state is known (whatever the answer): builds the form and, for a new
 * empty form, loads its default content.
 */
public class RecordStateResultListener implements FinishCallback<Boolean> {

    public final EntryApplyActivity activity;

    public RecordStateResultListener(EntryApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finish(Boolean result) {
        EntryApplyActivity.callInitForm(activity, EntryApplyActivity.getFormId(activity));
        EntryApplyActivity.callLoadFormDetailIfNeeded(activity);
    }
}
