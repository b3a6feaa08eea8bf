/*
 * Handles the hardware back key on the verification screen. On the key's release it marks the flow
 * finished, sends a failed result to the config's result listener, cancels the countdown view when
 * the owner's state is 0, and closes the host activity. All of this state is reached through
 * static accessors of the CompareResultStore owner.
 */
package app.face.result;

import android.view.KeyEvent;
import android.view.View;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.wbanalytics.WBAnalyticsService;

public class BackKeyListener implements View.OnKeyListener {
    public final CompareResultStore owner;

    public BackKeyListener(CompareResultStore owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key release is handled and each press acts once.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }

        // The result listener is told of a user cancel with code
        // 41000, and then the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Status and the finished flag are set before the listener is called, so the listener
            // already sees the flow as over.
            CompareResultStore.getPresenter(owner).setStatus(FaceVerifyStatus.Status.FINISHED);
            CompareResultStore.getConfig(owner).setIsFinishedVerify(true);
            if (CompareResultStore.getConfig(owner).getWbFaceVerifyResultListener() != null) {
                if (owner.getActivity() != null) {
                    WBAnalyticsService.trackCustomKVEvent(owner.getActivity()
                            .getApplicationContext(), "light_facepage_exit_self", "手机返回键", null);
                }
                // The reported result has no sign and carries the config's order number, so the
                // caller can match it to its order.
                WbFaceVerifyResult result = new WbFaceVerifyResult();
                result.setIsSuccess(false);
                result.setOrderNo(CompareResultStore.getConfig(owner).getOrderNo());
                result.setSign(null);
                WbFaceError error = new WbFaceError();
                error.setDomain("WBFaceErrorDomainNativeProcess");
                error.setCode("41000");
                error.setDesc("用户取消");
                error.setReason("手机返回键：用户验证中取消");
                result.setError(error);
                CompareResultStore.getConfig(owner).getWbFaceVerifyResultListener().onFinish(result);
            }

            // The countdown view is cancelled only in state 0; in any other state it is left as it
            // is.
            if (CompareResultStore.getState(owner) == 0) {
                CompareResultStore.getCountDownView(owner).cancel();
            }

            if (owner.getActivity() != null) {
                owner.getActivity().finish();
            }

            // Returning true consumes the back key, so it is not handled again elsewhere in the
            // view hierarchy.
            return true;
        }

        // Keys other than back return false and pass on to other handlers.
        return false;
    }
}
