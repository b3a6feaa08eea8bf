/*
 * Recording timer owned by FaceRecordFragment. Ticks do nothing. When the set time runs out, it
 * logs, stops the media manager with true, and then logs the end of recording.
 */
package app.face.result;

import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

import face.sdk.app.common.CountDownTimer2;

public class RecordFinishCountDown extends CountDownTimer2 {
    public final FaceRecordFragment owner;

    public RecordFinishCountDown(FaceRecordFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        WLogger.i("FaceRecordFragment", "record finish");
        // The stop comes before the closing log line, so that line marks a recording that has
        // already stopped.
        WeMediaManager.getInstance().stop(true);
        WLogger.i("FaceRecordFragment", "=================recordCtd end record======================");
    }
}
