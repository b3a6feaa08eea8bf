package app.face.result;

import com.webank.facelight.Request.GetFaceCompareResultMidMode;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

/**
 * Handles the mid-mode compare response once the wave animation finishes; only a "0" face code
 * counts as success.
 */
public class MidModeUploadCallback2 implements DynamicWave.FinishListener {
   public final FaceRecordUploadCallback owner;
   public final GetFaceCompareResultMidMode.GetResultMidModeResponse response;

   public MidModeUploadCallback2(FaceRecordUploadCallback owner, GetFaceCompareResultMidMode.GetResultMidModeResponse response) {
      this.owner = owner;
      this.response = response;
   }

   @Override
   public void onFinish() {
      if (response != null) {
         GetFaceCompareResultMidMode.Result result = response.result;
         // Code and message are copied before the result check, so they are set even when result
         // is null.
         FaceRecordFragment.setFaceCode(owner.fragment, response.code);
         FaceRecordFragment.setFaceMsg(owner.fragment, response.msg);
         if (result != null) {
            WLogger.i("FaceRecordFragment", "Mid Mode upload  faceCode=" + FaceRecordFragment.getFaceCode(owner.fragment) + "; faceMsg=" + FaceRecordFragment.getFaceMsg(owner.fragment) + "; sign=" + result.sign + "; retry=" + result.retry);
            FaceRecordFragment.setSign(owner.fragment, result.sign);
            FaceRecordFragment.setLiveRate(owner.fragment, result.liveRate);
            FaceRecordFragment.setSimilarity(owner.fragment, result.similarity);
            // A null score becomes the placeholder text, so later readers never see null live rate
            // or similarity.
            if (FaceRecordFragment.getLiveRate(owner.fragment) == null) {
               FaceRecordFragment.setLiveRate(owner.fragment, "分数为空");
            }

            if (FaceRecordFragment.getSimilarity(owner.fragment) == null) {
               FaceRecordFragment.setSimilarity(owner.fragment, "分数为空");
            }

            // A null retry leaves the fragment's previous retry value in place.
            if (result.retry != null) {
               FaceRecordFragment.setRetry(owner.fragment, result.retry);
            }

            if (FaceRecordFragment.getFaceCode(owner.fragment) != null) {
               if (FaceRecordFragment.getFaceCode(owner.fragment).equals("0")) {
                  WLogger.i("FaceRecordFragment", "Mid Mode verify success");
                  // Success returns here and is the only path that skips the error-domain report
                  // below.
                  FaceRecordFragment.onMidModeSuccess(owner.fragment, owner.value);
                  return;
               } else {
                  WLogger.i("FaceRecordFragment", "mid Mode verify failed!");
               }
            } else {
               // A missing face code is treated as a server failure and given the fixed code
               // 51200.
               WLogger.e("FaceRecordFragment", "Mid Mode upload failed! faceCode is null!");
               FaceRecordFragment.setFaceCode(owner.fragment, "51200");
            }
         } else {
            WLogger.e("FaceRecordFragment", "Mid Mode upload failed! result is null! " + "baseResponse.code:" + response.code + "; " + "baseResponse.msg:" + response.msg);
            // The sign is cleared so no stale sign from an earlier attempt is carried into the
            // failure result.
            FaceRecordFragment.setSign(owner.fragment, null);
         }
      } else {
         WLogger.i("FaceRecordFragment", "mid Mode upload failed! baseResponse is null！");
         FaceRecordFragment.setFaceCode(owner.fragment, "51200");
         FaceRecordFragment.setFaceMsg(owner.fragment, "返回baseResponse为空");
         FaceRecordFragment.setSign(owner.fragment, null);
      }

      // Every path other than a "0" face code ends here and reports the server compare error
      // domain.
      FaceRecordFragment.reportErrorDomain(owner.fragment, "WBFaceErrorDomainCompareServer");
   }
}
