/*
 * Turns a stored reflect-mode compare reply into the result store's state when a wave animation
 * finishes, for replies reaching CompareResultStoreCallback2. The code, message, retry, sign and
 * scores are copied from the reply. onCompareSuccess runs with the owner's value only when a
 * result exists and the code is "0". Every other path reports failure with the server domain.
 * Unlike ReflectModeCallback, it stores the sign before the code check.
 */
package app.face.result;

import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class ReflectModeCallback2 implements DynamicWave.FinishListener {
    public final CompareResultStore.CompareResultStoreCallback2 owner;
    public final GetFaceCompareResultReflectMode.GetResultReflectModeResponse response;

    public ReflectModeCallback2(CompareResultStore.CompareResultStoreCallback2 compareResultStoreCallback2, GetFaceCompareResultReflectMode.GetResultReflectModeResponse getResultReflectModeResponse) {
        this.owner = compareResultStoreCallback2;
        this.response = getResultReflectModeResponse;
    }

    @Override
    public void onFinish() {
        GetFaceCompareResultReflectMode.GetResultReflectModeResponse getResultReflectModeResponse = this.response;
        // Failure shapes: a null reply sets code "51200", a fixed message and a null sign. A null
        // result keeps the server code, sets a message quoting the server code and message, and
        // clears the sign. A null code gets "51200" and a fixed message.
        if (getResultReflectModeResponse != null) {
            GetFaceCompareResultReflectMode.Result result = getResultReflectModeResponse.result;
            CompareResultStore.setFaceCode(this.owner.store, getResultReflectModeResponse.code);
            CompareResultStore.setFaceMsg(this.owner.store, this.response.msg);
            if (result != null) {
                WLogger.i(CompareResultStore.getLogTag(), "Reflect Mode upload success! faceCode:" + CompareResultStore.getFaceCode(this.owner.store) + "; faceMsg:" + CompareResultStore.getFaceMsg(this.owner.store) + "; retry=" + result.retry);
                String retry = result.retry;
                // Retry changes only when the server sent one, so an earlier value stays
                // otherwise.
                if (retry != null) {
                    CompareResultStore.setRetry(this.owner.store, retry);
                }
                // The sign is set before the code is checked, so a reply with a result but a
                // non-zero code still leaves the server's sign, possibly null, in the store.
                CompareResultStore.setSign(this.owner.store, result.sign);
                CompareResultStore.setLiveRate(this.owner.store, result.liveRate);
                CompareResultStore.setSimilarity(this.owner.store, result.similarity);
                // Missing scores become a fixed placeholder text, so these fields are non-null
                // after any reply that has a result.
                if (CompareResultStore.getLiveRate(this.owner.store) == null) {
                    CompareResultStore.setLiveRate(this.owner.store, "分数为空");
                }
                if (CompareResultStore.getSimilarity(this.owner.store) == null) {
                    CompareResultStore.setSimilarity(this.owner.store, "分数为空");
                }
                if (CompareResultStore.getFaceCode(this.owner.store) != null) {
                    // Example: code "0" reports success and returns. Code "1" logs and falls
                    // through to onCompareFailed.
                    if (CompareResultStore.getFaceCode(this.owner.store).equals("0")) {
                        WLogger.i(CompareResultStore.getLogTag(), "Reflect Mode verify success! sign=" + result.sign);
                        CompareResultStore.CompareResultStoreCallback2 compareResultStoreCallback2 = this.owner;
                        CompareResultStore.onCompareSuccess(compareResultStoreCallback2.store, compareResultStoreCallback2.value);
                        return;
                    } else {
                        WLogger.i(CompareResultStore.getLogTag(), "Reflect Mode verify failed!");
                    }
                } else {
                    WLogger.e(CompareResultStore.getLogTag(), "Reflect Mode upload failed! faceCode is null!");
                    CompareResultStore.setFaceCode(this.owner.store, "51200");
                    CompareResultStore.setFaceMsg(this.owner.store, "Reflect Mode upload failed! faceCode is null!");
                }
            } else {
                WLogger.i(CompareResultStore.getLogTag(), "Reflect Mode upload failed,result is null！ baseResponse.code:" + this.response.code + "; baseResponse.msg:" + this.response.msg);
                CompareResultStore.setFaceMsg(this.owner.store, "Reflect Mode upload failed，result is null! baseResponse.code=" + this.response.code + "; baseResponse.msg=" + this.response.msg);
                CompareResultStore.setSign(this.owner.store, null);
            }
        } else {
            WLogger.i(CompareResultStore.getLogTag(), "Reflect Mode upload failed! baseResponse is null！");
            CompareResultStore.setFaceCode(this.owner.store, "51200");
            CompareResultStore.setFaceMsg(this.owner.store, "Reflect Mode upload failed! baseResponse is null！");
            CompareResultStore.setSign(this.owner.store, null);
        }
        CompareResultStore.onCompareFailed(this.owner.store, "WBFaceErrorDomainCompareServer");
    }
}
