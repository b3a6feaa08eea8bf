/*
 * On each tick the owning record fragment plays the open-mouth voice prompt, so the prompt repeats
 * once per countDownInterval until the timer ends; finishing does nothing.
 */
package app.face.result;

import com.webank.facelight.R;

import face.sdk.app.common.CountDownTimer2;

public class OpenMouthCountDown extends CountDownTimer2 {
    public final FaceRecordFragment owner;

    public OpenMouthCountDown(FaceRecordFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.playVoice(R.raw.wbcf_open_mouth);
    }

    @Override
    public void onFinish() {
    }
}
