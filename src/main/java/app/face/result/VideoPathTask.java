/*
 * Runnable that, when run, reads the SDK's current video path and stores it on the given
 * FaceReadFragment through its static setter.
 */
package app.face.result;

public class VideoPathTask implements Runnable {
    public final FaceReadFragment fragment;
    
    public VideoPathTask(final FaceReadFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        final String videoPath = FaceReadFragment.getSdk(this.fragment).getVideoPath();
        FaceReadFragment.setVideoPath(this.fragment, videoPath);
    }
}
