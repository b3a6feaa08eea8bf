package app.face.result;

/**
 * Shows a message on the fragment from a posted task.
 */
public class ShowMessageTask implements Runnable {
    public final FaceRecordFragment fragment;
    public final String text;

    public ShowMessageTask(FaceRecordFragment faceRecordFragment, String str) {
        this.fragment = faceRecordFragment;
        this.text = str;
    }

    @Override
    public void run() {
        FaceRecordFragment.showMessage(this.fragment, this.text);
    }
}
