/*
 * Runnable that starts the read fragment's upload. ReadFadeOutListener schedules it 300 ms after
 * recording stops.
 */
package app.face.result;

public class ReadFinishTask implements Runnable {
    public final ReadFadeOutListener readListener;

    public ReadFinishTask(ReadFadeOutListener readFadeOutListener) {
        this.readListener = readFadeOutListener;
    }

    @Override
    public void run() {
        FaceReadFragment.startUpload(this.readListener.readFragment);
    }
}
