/*
 * Runs on the owner's frame executor. It passes one preview frame's raw bytes, with the frame's
 * width and height, to the recording media manager singleton.
 */
package app.face.result;

import com.webank.record.WeMediaManager;

import face.sdk.camera.core.preview.PreviewFrame;

public class PreviewFrameTask implements Runnable {
    public final FrameListener owner;
    public final PreviewFrame frame;

    public PreviewFrameTask(FrameListener owner, PreviewFrame frame) {
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    public void run() {
        WeMediaManager.getInstance().onPreviewFrame(frame.getData(), frame.getSize().width,
                frame.getSize().height);
    }
}
