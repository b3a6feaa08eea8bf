package app.face.result;

import com.webank.facelight.R;
import app.ui.widget.ConfirmDialog;

/**
 * Builds the retry dialog once and shows it; later runs reuse the same dialog.
 */
public class RetryDialogTask implements Runnable {
    public final FaceRecordFragment fragment;
    public final String title;
    public final String message;
    public final String positiveText;
    public final String negativeText;
    public final String domain;

    public RetryDialogTask(FaceRecordFragment faceRecordFragment, String str, String str2, String str3, String str4, String str5) {
        this.fragment = faceRecordFragment;
        this.title = str;
        this.message = str2;
        this.positiveText = str3;
        this.negativeText = str4;
        this.domain = str5;
    }

    @Override
    public void run() {
        if (FaceRecordFragment.getRetryDialog(this.fragment) == null) {
            // Without an activity no dialog can be built, so nothing is shown.
            if (this.fragment.getActivity() == null) {
                return;
            }
            FaceRecordFragment faceRecordFragment = this.fragment;
            FaceRecordFragment.setRetryDialog(faceRecordFragment, new ConfirmDialog(faceRecordFragment.getActivity()).setTitle(this.title).setTip(this.message).setYesText(FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_try_again)).setNoText(FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_no_try)));
            FaceRecordFragment.getRetryDialog(this.fragment).setListener(new RetryDialogListener(this));
        }
        // Showing a dialog on a finishing activity is skipped; the built dialog stays for a later
        // run.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            FaceRecordFragment.getRetryDialog(this.fragment).show();
        }
    }
}
