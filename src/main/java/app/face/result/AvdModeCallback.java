/*
 * Runs when a wave animation finishes and turns a stored compare reply into the read fragment's
 * result state. It copies the reply's code and message, then retry, liveness rate, similarity and
 * sign from the result. It calls onCompareSuccess only when a result is present and the code is
 * exactly "0". Every other path falls through to onCompareFailed with the server domain, after
 * substituting code "51200" where the reply or its code was null.
 */
package app.face.result;

import com.webank.facelight.Request.GetFaceCompareResultAvdMode;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class AvdModeCallback implements DynamicWave.FinishListener {
    public final FaceReadFragment.ReadFragmentCallback owner;
    public final GetFaceCompareResultAvdMode.GetResultAvdModeResponse response;

    public AvdModeCallback(FaceReadFragment.ReadFragmentCallback readFragmentCallback, GetFaceCompareResultAvdMode.GetResultAvdModeResponse getResultAvdModeResponse) {
        this.owner = readFragmentCallback;
        this.response = getResultAvdModeResponse;
    }

    @Override
    public void onFinish() {
        GetFaceCompareResultAvdMode.GetResultAvdModeResponse getResultAvdModeResponse = this.response;
        // Three failure shapes are told apart. A null reply sets a fixed code and message and a
        // null sign. A null result keeps the server's code and message but clears the sign. A null
        // code gets "51200" while the server's message is kept.
        if (getResultAvdModeResponse != null) {
            GetFaceCompareResultAvdMode.Result result = getResultAvdModeResponse.result;
            FaceReadFragment.setFaceCode(this.owner.readFragment, getResultAvdModeResponse.code);
            FaceReadFragment.setFaceMsg(this.owner.readFragment, this.response.msg);
            if (result != null) {
                WLogger.i("FaceReadFragment", "Avd Mode upload  faceCode=" + FaceReadFragment.getFaceCode(this.owner.readFragment) + "; faceMsg=" + FaceReadFragment.getFaceMsg(this.owner.readFragment) + "; retry=" + result.retry);
                String retry = result.retry;
                // Retry is overwritten only when the server sent one, so a value from an earlier
                // attempt stays otherwise.
                if (retry != null) {
                    FaceReadFragment.setRetry(this.owner.readFragment, retry);
                }
                FaceReadFragment.setLiveRate(this.owner.readFragment, result.liveRate);
                FaceReadFragment.setSimilarity(this.owner.readFragment, result.similarity);
                // Missing scores are replaced by a fixed placeholder text, so these fields are
                // non-null after any reply that has a result.
                if (FaceReadFragment.getLiveRate(this.owner.readFragment) == null) {
                    FaceReadFragment.setLiveRate(this.owner.readFragment, "分数为空");
                }
                if (FaceReadFragment.getSimilarity(this.owner.readFragment) == null) {
                    FaceReadFragment.setSimilarity(this.owner.readFragment, "分数为空");
                }
                if (FaceReadFragment.getFaceCode(this.owner.readFragment) != null) {
                    // Example: code "0" stores result.sign and reports success, and the return
                    // skips the failure call below. Code "1" only logs and falls through to it.
                    if (FaceReadFragment.getFaceCode(this.owner.readFragment).equals("0")) {
                        WLogger.i("FaceReadFragment", "Avd Mode verify success! sign=" + result.sign);
                        FaceReadFragment.setSign(this.owner.readFragment, result.sign);
                        FaceReadFragment.onCompareSuccess(this.owner.readFragment);
                        return;
                    } else {
                        WLogger.i("FaceReadFragment", "Avd Mode verify failed!");
                    }
                } else {
                    WLogger.e("FaceReadFragment", "Avd Mode upload failed! faceCode is null!");
                    FaceReadFragment.setFaceCode(this.owner.readFragment, "51200");
                }
            } else {
                WLogger.e("FaceReadFragment", "Avd Mode upload failed! result is null! baseResponse.code:" + this.response.code + "; baseResponse.msg:" + this.response.msg);
                FaceReadFragment.setSign(this.owner.readFragment, null);
            }
        } else {
            WLogger.i("FaceReadFragment", "Avd Mode upload failed! baseResponse is null！");
            FaceReadFragment.setFaceCode(this.owner.readFragment, "51200");
            FaceReadFragment.setFaceMsg(this.owner.readFragment, "返回baseResponse为空");
            FaceReadFragment.setSign(this.owner.readFragment, null);
        }
        FaceReadFragment.onCompareFailed(this.owner.readFragment, "WBFaceErrorDomainCompareServer");
    }
}
