/*
 * On each tick the owning record fragment plays the blink voice prompt, so the prompt repeats once
 * per countDownInterval for the timer's whole run; finishing adds nothing.
 */
package app.face.result;

import com.webank.facelight.R;

import face.sdk.app.common.CountDownTimer2;

public class BlinkCountDown extends CountDownTimer2 {
    public final FaceRecordFragment owner;

    public BlinkCountDown(FaceRecordFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.playVoice(R.raw.wbcf_blinking);
    }

    @Override
    public void onFinish() {
    }
}
