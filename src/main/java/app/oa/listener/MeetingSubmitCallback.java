/*
 * Handles the reply to submitting a meeting summary. An accepted submission shows a success toast,
 * sets RESULT_OK and closes the screen. A rejected submission toasts the server message and clears
 * the submitting flag, as a network failure does, so the screen stays open for another attempt.
 */
package app.oa.listener;

import android.app.Activity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.MeetingSummaryActivity;
import com.jalverix.quarolor.oa.bean.workreport.SubmitResponse;

import app.net.ApiCallback;
import app.util2.AppUtils;

public class MeetingSubmitCallback extends ApiCallback<SubmitResponse> {
    public final MeetingSummaryActivity activity;

    public MeetingSubmitCallback(final MeetingSummaryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(SubmitResponse response) throws Exception {
        if (response.getResult()) {
            AppUtils.showInfoToast(MeetingSummaryActivity.getContext(activity), MeetingSummaryActivity.getContext(activity).getResources().getString(R.string.oa_submit_success));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            AppUtils.showToast(MeetingSummaryActivity.getContext(activity), response.getMessage());
            // Only the paths that keep the screen open reset the flag; the success path finishes
            // the activity instead.
            MeetingSummaryActivity.setSubmitting(activity, false);
        }
    }

    @Override
    public void failure() {
        // The base failure handling runs first, then the flag is cleared.
        super.failure();
        MeetingSummaryActivity.setSubmitting(activity, false);
    }
}
