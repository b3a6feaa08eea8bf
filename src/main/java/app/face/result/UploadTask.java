/*
 * Runnable that shows the upload tip in the record fragment's preview layout, using the fragment's
 * upload title and tip text as they are when it runs.
 */
package app.face.result;

public class UploadTask implements Runnable {
    public final FaceRecordFragment fragment;

    public UploadTask(FaceRecordFragment faceRecordFragment) {
        this.fragment = faceRecordFragment;
    }

    @Override
    public void run() {
        FaceRecordFragment.getPreviewLayout(this.fragment).showUploadTip(FaceRecordFragment.getUploadTitle(this.fragment), FaceRecordFragment.getUploadTip(this.fragment));
    }
}
