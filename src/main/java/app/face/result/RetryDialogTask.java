/*
 * Runnable that shows the record fragment's retry dialog. On first use, it creates the dialog with
 * the given title and message, localized yes and no texts, and a RetryDialogListener bound to this
 * task. Later runs reuse the stored dialog unchanged, so their title and message are not applied,
 * and the listener keeps the first task's values.
 */
package app.face.result;

import com.webank.facelight.R;
import app.ui.widget.ConfirmDialog;

public class RetryDialogTask implements Runnable {
    public final FaceRecordFragment fragment;
    public final String title;
    public final String message;
    public final String positiveText;
    public final String negativeText;
    public final String domain;

    public RetryDialogTask(FaceRecordFragment faceRecordFragment, String title, String message, String positiveText, String negativeText, String domain) {
        this.fragment = faceRecordFragment;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.domain = domain;
    }

    @Override
    public void run() {
        // Without an activity there is no context to build the dialog, so the task returns before
        // anything is stored.
        if (FaceRecordFragment.getRetryDialog(this.fragment) == null) {
            if (this.fragment.getActivity() == null) {
                return;
            }
            FaceRecordFragment faceRecordFragment = this.fragment;
            FaceRecordFragment.setRetryDialog(faceRecordFragment, new ConfirmDialog(faceRecordFragment.getActivity()).setTitle(this.title).setTip(this.message).setYesText(FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_try_again)).setNoText(FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_no_try)));
            FaceRecordFragment.getRetryDialog(this.fragment).setListener(new RetryDialogListener(this));
        }
        // The dialog is shown only while the activity exists and is not finishing.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            FaceRecordFragment.getRetryDialog(this.fragment).show();
        }
    }
}
