/*
 * Applies the server's answer to an Avd mode face comparison to a FaceReadFragment when the
 * DynamicWave component calls this finish listener. The response code and message are copied
 * first. When the result body is present, the retry flag, live rate and similarity follow, and
 * null scores are replaced by a fixed placeholder text. Code "0" hands the sign to the fragment
 * and ends with finishWithSuccess; every other outcome falls through to set the comparison-server
 * error domain.
 */
package app.face.result;

import com.webank.facelight.Request.GetFaceCompareResultAvdMode;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class AvdModeUploadCallback implements DynamicWave.FinishListener {
    public final GetFaceCompareResultAvdMode.GetResultAvdModeResponse response;
    public final ReadUploadListener owner;

    public AvdModeUploadCallback( final ReadUploadListener owner,  final GetFaceCompareResultAvdMode.GetResultAvdModeResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onFinish() {
        if (this.response != null) {
            // The generic response result is read as this mode's Result type.
            final GetFaceCompareResultAvdMode.Result result = this.response.result;
            // Code and message are stored before the result is examined, so they reach the
            // fragment even when the result body is null.
            FaceReadFragment.setFaceCode(this.owner.fragment, this.response.code);
            FaceReadFragment.setFaceMsg(this.owner.fragment, this.response.msg);
            if (result != null) {
                WLogger.i("FaceReadFragment", "Avd Mode upload  faceCode=" + FaceReadFragment.getFaceCode(this.owner.fragment) + "; faceMsg=" + FaceReadFragment.getFaceMsg(this.owner.fragment) + "; retry=" + result.retry);
                // A null retry leaves the fragment's earlier retry value in place rather than
                // clearing it.
                if (result.retry != null) {
                    FaceReadFragment.setIsRetry(this.owner.fragment, result.retry);
                }
                FaceReadFragment.setLiveRate(this.owner.fragment, result.liveRate);
                FaceReadFragment.setSimilarity(this.owner.fragment, result.similarity);
                if (FaceReadFragment.getLiveRate(this.owner.fragment) == null) {
                    FaceReadFragment.setLiveRate(this.owner.fragment, "\u5206\u6570\u4e3a\u7a7a");
                }
                if (FaceReadFragment.getSimilarity(this.owner.fragment) == null) {
                    FaceReadFragment.setSimilarity(this.owner.fragment, "\u5206\u6570\u4e3a\u7a7a");
                }
                // A missing code is forced to 51200, which FaceResultFragment and
                // ResultKeyListener treat as a network-domain failure.
                if (FaceReadFragment.getFaceCode(this.owner.fragment) == null) {
                    WLogger.e("FaceReadFragment", "Avd Mode upload failed! faceCode is null!");
                    FaceReadFragment.setFaceCode(this.owner.fragment, "51200");
                }
                else if (FaceReadFragment.getFaceCode(this.owner.fragment).equals("0")) {
                    WLogger.i("FaceReadFragment", "Avd Mode verify success! sign=" + result.sign);
                    FaceReadFragment.setSign(this.owner.fragment, result.sign);
                    FaceReadFragment.finishWithSuccess(this.owner.fragment);
                    return;
                }
                else {
                    WLogger.i("FaceReadFragment", "Avd Mode verify failed!");
                }
            }
            else {
                WLogger.e("FaceReadFragment", "Avd Mode upload failed! result is null! baseResponse.code:" + this.response.code + "; baseResponse.msg:" + this.response.msg);
                // Without a result body the sign is cleared, while the code and message copied
                // above are kept.
                FaceReadFragment.setSign(this.owner.fragment, null);
            }
        }
        else {
            WLogger.i("FaceReadFragment", "Avd Mode upload failed! baseResponse is null\uff01");
            FaceReadFragment.setFaceCode(this.owner.fragment, "51200");
            FaceReadFragment.setFaceMsg(this.owner.fragment, "\u8fd4\u56debaseResponse\u4e3a\u7a7a");
            FaceReadFragment.setSign(this.owner.fragment, null);
        }
        FaceReadFragment.setErrorDomain(this.owner.fragment, "WBFaceErrorDomainCompareServer");
    }
}
