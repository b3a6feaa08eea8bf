/*
 * On each tick the owning record fragment plays the shake-head voice prompt, so the prompt repeats
 * once per countDownInterval until the timer ends; finishing does nothing.
 */
package app.face.result;

import com.webank.facelight.R;

import face.sdk.app.common.CountDownTimer2;

public class ShakeHeadCountDown extends CountDownTimer2 {
    public final FaceRecordFragment owner;

    public ShakeHeadCountDown(FaceRecordFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.playVoice(R.raw.wbcf_shake_head);
    }

    @Override
    public void onFinish() {
    }
}
