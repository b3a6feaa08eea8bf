package app.face.result;

import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

/**
 * Wave-animation finish listener that records a network upload failure on the record fragment once
 * the animation ends.
 */
public class UploadFailedCallback2 implements DynamicWave.FinishListener {
   public final FaceRecordUploadCallback owner;
   public final String message;
   public final int code;

   public UploadFailedCallback2(FaceRecordUploadCallback owner, String message, int code) {
      this.owner = owner;
      this.message = message;
      this.code = code;
   }

   @Override
   public void onFinish() {
      WLogger.w("FaceRecordFragment", "upload failed！" + message);
      // The fixed face code 51100 replaces the server code; the original code and message survive
      // only inside faceMsg.
      FaceRecordFragment.setFaceCode(owner.fragment, "51100");
      FaceRecordFragment.setFaceMsg(owner.fragment, "code=" + code + ",msg=" + message);
      // faceCode and faceMsg are read back after being set, so these two setters must stay ahead
      // of the bundle writes.
      FaceRecordFragment.getResultBundle(owner.fragment).putString("faceCode", FaceRecordFragment.getFaceCode(owner.fragment));
      FaceRecordFragment.getResultBundle(owner.fragment).putString("faceMsg", FaceRecordFragment.getFaceMsg(owner.fragment));
      FaceRecordFragment.getResultBundle(owner.fragment).putString("isRetry", FaceRecordFragment.getRetryFlag(owner.fragment));
      FaceRecordFragment.reportErrorDomain(owner.fragment, "WBFaceErrorDomainCompareNetwork");
   }
}
