/*
 * Drives the read fragment's big-number display by message type. 300 starts the fade-out animator,
 * 200 starts the fade-in animator, and 100 makes the big-number view visible while fewer than four
 * digits have been passed. Any other message is ignored.
 */
package app.face.result;

import android.os.Handler;
import android.os.Message;

import com.webank.normal.tools.WLogger;

public class BigNumHandler implements Handler.Callback {
    public final FaceReadFragment readFragment;

    public BigNumHandler(FaceReadFragment faceReadFragment) {
        this.readFragment = faceReadFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        int what = message.what;
        if (what == 300) {
            WLogger.d("FaceReadFragment", "BIG NUM FADE OUT");
            FaceReadFragment.getFadeOutAnimator(this.readFragment).start();
            return false;
        } else if (what == 200) {
            WLogger.d("FaceReadFragment", "BIG NUM FADE IN");
            FaceReadFragment.getFadeInAnimator(this.readFragment).start();
            return false;
        } else if (what != 100) {
            return false;
        } else {
            WLogger.d("FaceReadFragment", "BIG NUM STAY");
            if (FaceReadFragment.getNowNum(this.readFragment) < 4) {
                // The visibility change is posted to the view rather than applied here, so it runs
                // from the view's message queue.
                FaceReadFragment.getBigNumView(this.readFragment).post(new ShowViewTask(this));
                return false;
            }
            return false;
        }
    }
}
