/*
 * Runnable that passes the stored text to the record fragment's showMessage when run, on whichever
 * thread it is posted to.
 */
package app.face.result;

public class ShowMessageTask implements Runnable {
    public final FaceRecordFragment fragment;
    public final String text;

    public ShowMessageTask(FaceRecordFragment faceRecordFragment, String text) {
        this.fragment = faceRecordFragment;
        this.text = text;
    }

    @Override
    public void run() {
        FaceRecordFragment.showMessage(this.fragment, this.text);
    }
}
