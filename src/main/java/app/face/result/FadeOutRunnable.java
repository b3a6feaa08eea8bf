/*
 * Posted by BigTextAnimatorListener one second after the fade-in ends. It reaches the fragment
 * through the listener's owner and sends message 300 to start the fade-out.
 */
package app.face.result;

import com.webank.normal.tools.WLogger;

public class FadeOutRunnable implements Runnable {
    public final BigTextAnimatorListener owner;

    public FadeOutRunnable(BigTextAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WLogger.d("FaceReadFragment", "bigText FadeOut Begin!");
        FaceReadFragment.getHandler(owner.owner).sendEmptyMessage(300);
    }
}
