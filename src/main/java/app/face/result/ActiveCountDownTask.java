/*
 * Timer whose only work happens at the end. When the countdown runs out, it switches the
 * fragment's face detector into active detection, clears the fragment's counting-down flag and
 * moves the verify status to ACTIVEDETECT. Ticks are ignored, so the interval only matters to the
 * base timer.
 */
package app.face.result;

import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.WLogger;

import face.sdk.app.common.CountDownTimer2;

public class ActiveCountDownTask extends CountDownTimer2 {
    public final FaceRecordFragment fragment;

    public ActiveCountDownTask(FaceRecordFragment faceRecordFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = faceRecordFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The detector is enabled before the status change, so detection is already on when the
        // status becomes ACTIVEDETECT.
        FaceRecordFragment.getFaceDetector(this.fragment).setDetectActive(true);
        FaceRecordFragment.setCountingDown(this.fragment, false);
        WLogger.d("FaceRecordFragment", "countDown FINISH, goning to ACTIVEDETECT");
        FaceRecordFragment.getVerifyStatus(this.fragment).setStatus(FaceVerifyStatus.Status.ACTIVEDETECT);
    }
}
