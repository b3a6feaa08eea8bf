/*
 * Recording timer for CompareResultStore. Each tick only logs. When the full duration has passed,
 * it stops the media manager with true. Nothing here starts recording or the timer itself.
 */
package app.face.result;

import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

import face.sdk.app.common.CountDownTimer2;

public class RecordCountDown extends CountDownTimer2 {
        public final CompareResultStore owner;

        public RecordCountDown(CompareResultStore owner, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.owner = owner;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            WLogger.i(CompareResultStore.getLogTag(), "recording");
        }

        @Override
        public void onFinish() {
            WLogger.i(CompareResultStore.getLogTag(), "record finish");
            WeMediaManager.getInstance().stop(true);
        }
    }
