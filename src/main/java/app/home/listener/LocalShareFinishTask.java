/*
 * Runnable that closes the share activity; any exception thrown by finish is printed and
 * swallowed, so it never leaves run.
 */
package app.home.listener;

import com.jalverix.quarolor.home.activity.LocalShareAct;

/**
 * Finishes the share activity.
 */
public class LocalShareFinishTask implements Runnable {
    public final LocalShareAct activity;
    public LocalShareFinishTask(LocalShareAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
