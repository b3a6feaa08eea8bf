/*
 * Handles the back key on FaceReadFragment by abandoning verification. On key-up of back it marks
 * the SDK's verification finished and reports a failed result to the registered result listener,
 * with code 41000 in the native-process domain. It then dismisses and forgets any open confirm
 * dialog and finishes the activity.
 */
package app.face.result;

import android.view.KeyEvent;
import android.view.View;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.wbanalytics.WBAnalyticsService;
import app.ui.widget.ConfirmDialog;

public class ReadExitKeyListener implements View.OnKeyListener {
    public final FaceReadFragment fragment;
    
    public ReadExitKeyListener(final FaceReadFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        // Key-down and every other key return false, so the view's normal handling continues.
        // There is no finishing guard here, unlike ResultKeyListener, so each back key-up repeats
        // these steps.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            FaceReadFragment.getSdk(this.fragment).setIsFinishedVerify(true);
            if (FaceReadFragment.getSdk(this.fragment).getWbFaceVerifyResultListener() != null) {
                if (this.fragment.getActivity() != null) {
                    // The analytics event is sent only while the fragment is attached, yet the
                    // result below is reported either way.
                    WBAnalyticsService.trackCustomKVEvent(this.fragment.getActivity().getApplicationContext(), "num_facepage_exit_self", "\u624b\u673a\u8fd4\u56de\u952e", null);
                }
                final WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
                wbFaceVerifyResult.setIsSuccess(false);
                wbFaceVerifyResult.setOrderNo(FaceReadFragment.getSdk(this.fragment).getOrderNo());
                wbFaceVerifyResult.setSign(null);
                final WbFaceError error = new WbFaceError();
                error.setDomain("WBFaceErrorDomainNativeProcess");
                error.setCode("41000");
                error.setDesc("\u7528\u6237\u53d6\u6d88");
                error.setReason("\u624b\u673a\u8fd4\u56de\u952e\uff1a\u7528\u6237\u9a8c\u8bc1\u4e2d\u53d6\u6d88");
                wbFaceVerifyResult.setError(error);
                FaceReadFragment.getSdk(this.fragment).getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
            }
            // The dialog is dismissed before the activity finishes, and the fragment's reference
            // is then nulled so a later call does not dismiss it again.
            if (FaceReadFragment.getDialog(this.fragment) != null) {
                FaceReadFragment.getDialog(this.fragment).dismiss();
                FaceReadFragment.setDialog(this.fragment, (ConfirmDialog) null);
            }
            if (this.fragment.getActivity() != null) {
                this.fragment.getActivity().finish();
            }
            return true;
        }
        return false;
    }
}
