/*
 * Runnable posted by BigNumHandler on message 100. It makes the read fragment's big-number view
 * visible.
 */
package app.face.result;

import android.view.View;

public class ShowViewTask implements Runnable {
    public final BigNumHandler handler;

    public ShowViewTask(BigNumHandler bigNumHandler) {
        this.handler = bigNumHandler;
    }

    @Override
    public void run() {
        FaceReadFragment.getBigNumView(this.handler.readFragment).setVisibility(View.VISIBLE);
    }
}
