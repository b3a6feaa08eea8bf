/*
 * One-shot delay before upload; ticks do nothing. When it ends, it queues UploadStatusTask on the
 * UI thread and calls upload at once. The status task runs whenever the UI thread reaches it, so
 * it may run after upload has started.
 */
package app.face.result;

import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import face.sdk.app.common.CountDownTimer2;

public class UploadCountDown extends CountDownTimer2 {
    public final FaceRecordFragment owner;

    public UploadCountDown(FaceRecordFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        WLogger.i("youtu", "=================start upload======================");
        ThreadOperate.runOnUiThread(new UploadStatusTask(this));
        FaceRecordFragment.upload(owner);
    }
}
