/*
 * Runs when the big-text fade-in ends. Unless the fragment reports it is stopped, it sends message
 * 100 to the fragment's handler and posts a FadeOutRunnable one second later, which sends message
 * 300.
 */
package app.face.result;

import android.animation.Animator;

import com.webank.normal.tools.WLogger;

public class BigTextAnimatorListener extends FaceReadFragment.ReadFadeOutAdapter {
    public final FaceReadFragment owner;

    public BigTextAnimatorListener(FaceReadFragment owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This check comes first, so a stopped fragment gets neither message.
        if (FaceReadFragment.isStopped(owner)) {
            return;
        }
        WLogger.d("FaceReadFragment", "bigText FadeIn End!");
        FaceReadFragment.getHandler(owner).sendEmptyMessage(100);
        FaceReadFragment.getHandler(owner).postDelayed(new FadeOutRunnable(this), 1000);

    }

    @Override
    public void onAnimationStart(Animator animation) {
        WLogger.d("FaceReadFragment", "mNowNum is" + FaceReadFragment.getNowNum(owner));
        WLogger.d("FaceReadFragment", "bigText FadeIn Start!");
    }
}
