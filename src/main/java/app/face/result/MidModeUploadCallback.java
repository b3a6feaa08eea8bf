/*
 * Applies the server's answer to a Mid mode face comparison to a FaceRecordFragment when the
 * DynamicWave component calls this finish listener. The code and message come from the response
 * first. A present result body then supplies the sign, scores and retry flag, and null scores are
 * swapped for a fixed placeholder text. A code of "0" calls onVerifySuccess and returns; all other
 * paths end by setting the comparison-server error domain.
 */
package app.face.result;

import com.webank.facelight.Request.GetFaceCompareResultMidMode;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class MidModeUploadCallback implements DynamicWave.FinishListener
{
    public final GetFaceCompareResultMidMode.GetResultMidModeResponse response;
    public final RecordUploadListener owner;

    public MidModeUploadCallback( final RecordUploadListener owner,  final GetFaceCompareResultMidMode.GetResultMidModeResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onFinish() {
        if (this.response != null) {
            final GetFaceCompareResultMidMode.Result result = this.response.result;
            FaceRecordFragment.setFaceCode(this.owner.fragment, this.response.code);
            FaceRecordFragment.setFaceMsg(this.owner.fragment, this.response.msg);
            if (result != null) {
                WLogger.i("FaceRecordFragment", "Mid Mode upload  faceCode=" + FaceRecordFragment.getFaceCode(this.owner.fragment) + "; faceMsg=" + FaceRecordFragment.getFaceMsg(this.owner.fragment) + "; sign=" + result.sign + "; retry=" + result.retry);
                // Unlike the Avd mode callback, the sign is stored before the code is checked, so
                // a failed comparison still leaves the server's sign on the fragment.
                FaceRecordFragment.setSign(this.owner.fragment, result.sign);
                FaceRecordFragment.setLiveRate(this.owner.fragment, result.liveRate);
                FaceRecordFragment.setSimilarity(this.owner.fragment, result.similarity);
                if (FaceRecordFragment.getLiveRate(this.owner.fragment) == null) {
                    FaceRecordFragment.setLiveRate(this.owner.fragment, "\u5206\u6570\u4e3a\u7a7a");
                }
                if (FaceRecordFragment.getSimilarity(this.owner.fragment) == null) {
                    FaceRecordFragment.setSimilarity(this.owner.fragment, "\u5206\u6570\u4e3a\u7a7a");
                }
                // Retry is applied after the score defaults and only when non-null; otherwise the
                // earlier value is kept.
                if (result.retry != null) {
                    FaceRecordFragment.setIsRetry(this.owner.fragment, result.retry);
                }
                // A null code becomes 51200, and the method continues to the error-domain step
                // rather than returning.
                if (FaceRecordFragment.getFaceCode(this.owner.fragment) == null) {
                    WLogger.e("FaceRecordFragment", "Mid Mode upload failed! faceCode is null!");
                    FaceRecordFragment.setFaceCode(this.owner.fragment, "51200");
                }
                else if (FaceRecordFragment.getFaceCode(this.owner.fragment).equals("0")) {
                    WLogger.i("FaceRecordFragment", "Mid Mode verify success");
                    // The success call passes the sign held by the owning listener; returning here
                    // is the only way to skip the error-domain step.
                    FaceRecordFragment.onVerifySuccess(this.owner.fragment, this.owner.sign);
                    return;
                }
                else {
                    WLogger.i("FaceRecordFragment", "mid Mode verify failed!");
                }
            }
            else {
                WLogger.e("FaceRecordFragment", "Mid Mode upload failed! result is null! baseResponse.code:" + this.response.code + "; baseResponse.msg:" + this.response.msg);
                FaceRecordFragment.setSign(this.owner.fragment, null);
            }
        }
        else {
            // With no response at all, code 51200, a fixed message and a null sign are written.
            WLogger.i("FaceRecordFragment", "mid Mode upload failed! baseResponse is null\uff01");
            FaceRecordFragment.setFaceCode(this.owner.fragment, "51200");
            FaceRecordFragment.setFaceMsg(this.owner.fragment, "\u8fd4\u56debaseResponse\u4e3a\u7a7a");
            FaceRecordFragment.setSign(this.owner.fragment, null);
        }
        FaceRecordFragment.setErrorDomain(this.owner.fragment, "WBFaceErrorDomainCompareServer");
    }
}
