/*
 * Advances the read sequence each time the big number finishes fading out. It moves the current
 * index on; while the index is below four, it shows that character, updates the read number and
 * sends message 200 so the fade-in starts again. After the fourth character, it stops recording
 * and starts the upload 300 ms later through ReadFinishTask.
 */
package app.face.result;

import android.animation.Animator;

import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

public class ReadFadeOutListener extends FaceReadFragment.ReadFadeOutAdapter {
    public final FaceReadFragment readFragment;

    public ReadFadeOutListener(FaceReadFragment faceReadFragment) {
        this.readFragment = faceReadFragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A stopped fragment ends the chain here, so no index change, message or upload follows.
        if (FaceReadFragment.isStopped(this.readFragment)) {
            return;
        }
        WLogger.d("FaceReadFragment", "bigText FadeOut End!");
        FaceReadFragment.increaseNowNum(this.readFragment);
        WLogger.d("FaceReadFragment", "after mNowNum is" + FaceReadFragment.getNowNum(this.readFragment));
        // Example: after the last digit, index 3 becomes 4, so this test fails and the upload path
        // runs. After the first digit, index 0 becomes 1 and the second character is shown.
        if (FaceReadFragment.getNowNum(this.readFragment) < 4) {
            String valueOf = String.valueOf(FaceReadFragment.getReadNumbers(this.readFragment).charAt(FaceReadFragment.getNowNum(this.readFragment)));
            FaceReadFragment.getBigNumView(this.readFragment).setText(valueOf);
            FaceReadFragment.updateReadNum(this.readFragment, FaceReadFragment.getNowNum(this.readFragment));
            WLogger.d("FaceReadFragment", "--------------MESSAGE_BIG_NUM_BEGIN-----------------");
            FaceReadFragment.getBigNumHandler(this.readFragment).sendEmptyMessage(200);
        } else {
            WLogger.d("FaceReadFragment", "stop Record and upload!");
            FaceReadFragment.getRecorder(this.readFragment).stopRecord();
            ThreadOperate.runOnUiThreadDelay(new ReadFinishTask(this), 300L);
        }
    }
}
