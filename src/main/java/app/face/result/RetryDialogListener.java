/*
 * Button handler for the retry dialog built by RetryDialogTask. Yes dismisses the dialog, marks
 * the fragment to try again and sets the status back to PREVIEW. No dismisses the dialog and logs
 * an analytics event. It then marks verification finished, reports a failed result to the SDK's
 * result listener if one is set, and finishes the activity.
 */
package app.face.result;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.wbanalytics.WBAnalyticsService;
import app.ui.widget.ConfirmDialog;

public class RetryDialogListener implements ConfirmDialog.ConfirmListener {
    public final RetryDialogTask task;

    public RetryDialogListener(RetryDialogTask retryDialogTask) {
        this.task = retryDialogTask;
    }

    @Override
    public void onYes() {
        if (FaceRecordFragment.getRetryDialog(this.task.fragment) != null) {
            FaceRecordFragment.getRetryDialog(this.task.fragment).dismiss();
        }
        // The stored dialog is dismissed but not cleared, so RetryDialogTask shows this same
        // dialog on its next run.
        FaceRecordFragment.setTryAgain(this.task.fragment, true);
        FaceRecordFragment.getVerifyStatus(this.task.fragment).setStatus(FaceVerifyStatus.Status.PREVIEW);
    }

    @Override
    public void onNo() {
        if (FaceRecordFragment.getRetryDialog(this.task.fragment) != null) {
            FaceRecordFragment.getRetryDialog(this.task.fragment).dismiss();
        }
        // The event value joins the two texts with a comma, e.g. "A,B".
        if (this.task.fragment.getActivity() != null) {
            WBAnalyticsService.trackCustomKVEvent(this.task.fragment.getActivity().getApplicationContext(), "active_returnresult",
                    this.task.positiveText + "," + this.task.negativeText, null);
        }
        // Verification is marked finished before the result is delivered and before the activity
        // closes.
        FaceRecordFragment.getVerifySdk(this.task.fragment).setIsFinishedVerify(true);
        if (FaceRecordFragment.getVerifySdk(this.task.fragment).getWbFaceVerifyResultListener() != null) {
            WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
            wbFaceVerifyResult.setIsSuccess(false);
            wbFaceVerifyResult.setOrderNo(FaceRecordFragment.getVerifySdk(this.task.fragment).getOrderNo());
            wbFaceVerifyResult.setSign(null);
            WbFaceError wbFaceError = new WbFaceError();
            // Fields map as stored: the task's domain becomes the error domain, positiveText the
            // code, message the description and negativeText the reason. The sign stays null for a
            // failure.
            wbFaceError.setDomain(this.task.domain);
            wbFaceError.setCode(this.task.positiveText);
            wbFaceError.setDesc(this.task.message);
            wbFaceError.setReason(this.task.negativeText);
            wbFaceVerifyResult.setError(wbFaceError);
            FaceRecordFragment.getVerifySdk(this.task.fragment).getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
        }
        if (this.task.fragment.getActivity() != null) {
            this.task.fragment.getActivity().finish();
        }
    }
}
