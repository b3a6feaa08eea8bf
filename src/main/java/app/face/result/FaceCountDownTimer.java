package app.face.result;

import com.webank.facelight.R;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.WLogger;

import face.sdk.app.common.CountDownTimer2;

/**
 * Countdown whose finish pauses live detection and moves the status to FACELIVE; ticks are
 * ignored.
 */
public class FaceCountDownTimer extends CountDownTimer2 {
   public final FaceLiveFragment fragment;

   public FaceCountDownTimer(FaceLiveFragment fragment, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.fragment = fragment;
   }

   @Override
   public void onTick(long millisUntilFinished) {
   }

   @Override
   public void onFinish() {
      // The detector is paused before the status changes, so no further frames are handled in the
      // old state.
      FaceLiveFragment.getLiveDetector(fragment).setPaused(true);
      FaceLiveFragment.setTimerRunning(fragment, false);
      FaceLiveFragment.getStatusText(fragment).setText(R.string.wbcf_in_verify);
      WLogger.d(FaceLiveFragment.getLogTag(), "countDown FINISH, goning to facelive");
      FaceLiveFragment.getStatusMachine(fragment).setStatus(FaceVerifyStatus.Status.FACELIVE);
   }
}
