package app.face.result;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.wbanalytics.WBAnalyticsService;

import app.ui.widget.ConfirmDialog;

/**
 * Retry or give-up handler for the verify error dialog; the error details come from the holder.
 */
public class VerifyResultCallback implements ConfirmDialog.ConfirmListener {
   public final VerifyErrorInfo holder;

   public VerifyResultCallback(VerifyErrorInfo holder) {
      this.holder = holder;
   }

   @Override
   public void onYes() {
      if (FaceReadFragment.getConfirmDialog(holder.fragment) != null) {
         FaceReadFragment.getConfirmDialog(holder.fragment).dismiss();
      }

      // The retrying and finished flags must be set before the status returns to PREVIEW.
      FaceReadFragment.setRetrying(holder.fragment, true);
      FaceReadFragment.setFinished(holder.fragment, false);
      FaceReadFragment.getStatusMachine(holder.fragment).setStatus(FaceVerifyStatus.Status.PREVIEW);
   }

   @Override
   public void onNo() {
      if (FaceReadFragment.getConfirmDialog(holder.fragment) != null) {
         FaceReadFragment.getConfirmDialog(holder.fragment).dismiss();
      }

      // getActivity may be null once the fragment is detached, so it is checked before use.
      if (holder.fragment.getActivity() != null) {
         WBAnalyticsService.trackCustomKVEvent(holder.fragment.getActivity().getApplicationContext(), "num_returnresult", holder.code + "," + holder.reason, null);
      }
      // Verification is marked finished before the listener is told, even when there is no
      // listener.
      FaceReadFragment.getResultStore(holder.fragment).setIsFinishedVerify(true);
      if (FaceReadFragment.getResultStore(holder.fragment).getWbFaceVerifyResultListener() != null) {
         WbFaceVerifyResult result = new WbFaceVerifyResult();
         result.setIsSuccess(false);
         result.setOrderNo(FaceReadFragment.getResultStore(holder.fragment).getOrderNo());
         // A failed result never carries a sign.
         result.setSign(null);
         WbFaceError error = new WbFaceError();
         error.setDomain(holder.domain);
         error.setCode(holder.code);
         error.setDesc(holder.desc);
         error.setReason(holder.reason);
         result.setError(error);
         FaceReadFragment.getResultStore(holder.fragment).getWbFaceVerifyResultListener().onFinish(result);
      }

      if (holder.fragment.getActivity() != null) {
         holder.fragment.getActivity().finish();
      }

   }
}
