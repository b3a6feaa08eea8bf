/*
 * Runs on the owner's result executor. It stores one preview frame as the result of the
 * CompareResultStore it reaches through the FrameListener that created it.
 */
package app.face.result;

import face.sdk.camera.core.preview.PreviewFrame;

public class ResultTask implements Runnable {
    public final FrameListener owner;
    public final PreviewFrame frame;

    public ResultTask(FrameListener owner, PreviewFrame frame) {
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    public void run() {
        CompareResultStore.setResult(owner.owner, frame);
    }
}
