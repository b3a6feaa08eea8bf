/*
 * Each preview frame is stored on the owner and then given to two executors. One passes it to the
 * media recorder and the other sets it as the owner's result. The two tasks are queued separately,
 * so their order is not fixed.
 */
package app.face.result;

import face.sdk.camera.core.preview.PreviewFrame;
import face.sdk.camera.core.preview.PreviewFrameListener;

public class FrameListener implements PreviewFrameListener {
    public final CompareResultStore owner;

    public FrameListener(CompareResultStore owner) {
        this.owner = owner;
    }

    @Override
    public void onPreviewFrame(PreviewFrame frame) {
        CompareResultStore.setFrame(owner, frame);
        CompareResultStore.getFrameExecutor(owner).submit(new PreviewFrameTask(this, frame));
        CompareResultStore.getResultExecutor(owner).submit(new ResultTask(this, frame));
    }
}
