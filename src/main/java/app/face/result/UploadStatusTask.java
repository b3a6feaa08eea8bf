/*
 * Run on the UI thread when upload begins. It tells the record fragment that upload has started,
 * then sets the text view to the verifying message. That text is base blue in "white" color mode
 * and white in any other mode.
 */
package app.face.result;

import com.webank.facelight.R;

public class UploadStatusTask implements Runnable {
    public final UploadCountDown owner;

    public UploadStatusTask(UploadCountDown owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FaceRecordFragment.onUploadStart(owner.owner);
        FaceRecordFragment.getTextView(owner.owner)
                .setText("验证中");
        if (FaceRecordFragment.getConfig(owner.owner).getColorMode().equals("white")) {
            FaceRecordFragment.getTextView(owner.owner)
                    .setTextColor(FaceRecordFragment.getColor(owner.owner, R.color.wbcf_sdk_base_blue));
        } else {
            FaceRecordFragment.getTextView(owner.owner)
                    .setTextColor(FaceRecordFragment.getColor(owner.owner, R.color.wbcf_white));
        }
    }
}
