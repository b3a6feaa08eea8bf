/*
 * Back-key handler for FaceResultFragment that ends verification the same way its complete and
 * exit buttons do. It reads the fragment's state through the static accessors and builds a success
 * or failure result for the SDK's result listener, depending on whether the upload succeeded. It
 * then finishes the host activity. The finishing flag is shared with the fragment's click handler,
 * so a back press after a button tap, or the reverse, does nothing.
 */
package app.face.result;

import android.view.KeyEvent;
import android.view.View;

import com.webank.facelight.R;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;

public class ResultKeyListener implements View.OnKeyListener {
    public final FaceResultFragment fragment;
    
    public ResultKeyListener(final FaceResultFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        // Acts only on key-up of the back key; the finishing flag makes
        // repeated presses no-ops.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && !FaceResultFragment.isFinishing(this.fragment)) {
            FaceResultFragment.setFinishing(this.fragment, true);
            // On success the listener is notified even if the fragment has already lost its
            // activity; only the finish call is skipped then.
            if (FaceResultFragment.isUploadSuccess(this.fragment)) {
                FaceResultFragment.getSdk(this.fragment).setIsFinishedVerify(true);
                if (FaceResultFragment.getSdk(this.fragment).getWbFaceVerifyResultListener() != null) {
                    final WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
                    wbFaceVerifyResult.setIsSuccess(true);
                    wbFaceVerifyResult.setOrderNo(FaceResultFragment.getSdk(this.fragment).getOrderNo());
                    wbFaceVerifyResult.setSign(FaceResultFragment.getSign(this.fragment));
                    wbFaceVerifyResult.setLiveRate(FaceResultFragment.getLiveRate(this.fragment));
                    wbFaceVerifyResult.setSimilarity(FaceResultFragment.getSimilarity(this.fragment));
                    wbFaceVerifyResult.setError(null);
                    FaceResultFragment.getSdk(this.fragment).getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
                }
                if (this.fragment.getActivity() == null) {
                    return true;
                }
            }
            else {
                // On failure the attachment check comes first, so a detached fragment reports
                // nothing and leaves the SDK's finished flag untouched.
                if (this.fragment.getActivity() == null) {
                    return true;
                }
                FaceResultFragment.getSdk(this.fragment).setIsFinishedVerify(true);
                if (FaceResultFragment.getSdk(this.fragment).getWbFaceVerifyResultListener() != null) {
                    final WbFaceVerifyResult wbFaceVerifyResult2 = new WbFaceVerifyResult();
                    wbFaceVerifyResult2.setIsSuccess(false);
                    wbFaceVerifyResult2.setOrderNo(FaceResultFragment.getSdk(this.fragment).getOrderNo());
                    wbFaceVerifyResult2.setSign(FaceResultFragment.getSign(this.fragment));
                    wbFaceVerifyResult2.setLiveRate(FaceResultFragment.getLiveRate(this.fragment));
                    wbFaceVerifyResult2.setSimilarity(FaceResultFragment.getSimilarity(this.fragment));
                    final WbFaceError error = new WbFaceError();
                    String desc;
                    // Codes 51100 and 51200 map to the network domain, with the request-failure
                    // string resource as the description. Any other code, including null, maps to
                    // the server domain, with the server message as the description.
                    if ("51100".equals(FaceResultFragment.getFaceCode(this.fragment)) || "51200".equals(FaceResultFragment.getFaceCode(this.fragment))) {
                        error.setDomain("WBFaceErrorDomainCompareNetwork");
                        error.setCode(FaceResultFragment.getFaceCode(this.fragment));
                        desc = FaceResultFragment.getStringFrom(this.fragment, R.string.wbcf_request_fail);
                    }
                    else {
                        error.setDomain("WBFaceErrorDomainCompareServer");
                        error.setCode(FaceResultFragment.getFaceCode(this.fragment));
                        desc = FaceResultFragment.getFaceMsg(this.fragment);
                    }
                    error.setDesc(desc);
                    // The reason is the raw server message, whichever domain was chosen.
                    error.setReason(FaceResultFragment.getFaceMsg(this.fragment));
                    wbFaceVerifyResult2.setError(error);
                    FaceResultFragment.getSdk(this.fragment).getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult2);
                }
            }
            // Both branches have already returned when the activity is null, so this call always
            // has an activity.
            this.fragment.getActivity().finish();
            return true;
        }
        // Other keys and key-down events are left to the view.
        return false;
    }
}
