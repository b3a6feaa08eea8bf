/*
 * Runs when a wave animation finishes and turns a stored reflect-mode compare reply into the
 * result store's state. It copies the reply's code and message, then retry, liveness rate and
 * similarity. Only with a result and code "0" does it store the sign and call onCompareSuccess
 * with the owner's value. Every other path ends in onCompareFailed with the server domain, using
 * code "51200" and a fixed message where the reply or its code was null.
 */
package app.face.result;

import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class ReflectModeCallback implements DynamicWave.FinishListener {
    public final CompareResultStore.CompareResultStoreCallback owner;
    public final GetFaceCompareResultReflectMode.GetResultReflectModeResponse response;

    public ReflectModeCallback(CompareResultStore.CompareResultStoreCallback compareResultStoreCallback, GetFaceCompareResultReflectMode.GetResultReflectModeResponse getResultReflectModeResponse) {
        this.owner = compareResultStoreCallback;
        this.response = getResultReflectModeResponse;
    }

    @Override
    public void onFinish() {
        GetFaceCompareResultReflectMode.GetResultReflectModeResponse getResultReflectModeResponse = this.response;
        // Failure shapes: a null reply sets code "51200", a fixed message and a null sign. A null
        // result keeps the server code, replaces the message with one quoting the server code and
        // message, and clears the sign. A null code gets "51200" and a fixed message.
        if (getResultReflectModeResponse != null) {
            GetFaceCompareResultReflectMode.Result result = getResultReflectModeResponse.result;
            CompareResultStore.setFaceCode(this.owner.store, getResultReflectModeResponse.code);
            CompareResultStore.setFaceMsg(this.owner.store, this.response.msg);
            WLogger.i(CompareResultStore.getLogTag(), "Reflect Mode upload success! faceCode:" + CompareResultStore.getFaceCode(this.owner.store) + "; faceMsg:" + CompareResultStore.getFaceMsg(this.owner.store));
            if (result != null) {
                WLogger.i(CompareResultStore.getLogTag(), "Reflect Mode upload success! retry=" + result.retry);
                String retry = result.retry;
                // Retry changes only when the server sent one, so an earlier value stays
                // otherwise.
                if (retry != null) {
                    CompareResultStore.setRetry(this.owner.store, retry);
                }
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
                    // Example: code "0" stores the sign, reports success and returns. Any other
                    // code logs and falls through to onCompareFailed. The sign is stored only on
                    // this path, so a failed reply with a result leaves the store's sign
                    // unchanged.
                    if (CompareResultStore.getFaceCode(this.owner.store).equals("0")) {
                        WLogger.i(CompareResultStore.getLogTag(), "Reflect Mode verify success! sign=" + result.sign);
                        CompareResultStore.setSign(this.owner.store, result.sign);
                        CompareResultStore.CompareResultStoreCallback compareResultStoreCallback = this.owner;
                        CompareResultStore.onCompareSuccess(compareResultStoreCallback.store, compareResultStoreCallback.value);
                        return;
                    }
                    WLogger.i(CompareResultStore.getLogTag(), "Reflect Mode verify failed!");
                } else {
                    WLogger.e(CompareResultStore.getLogTag(), "Reflect Mode upload failed! faceCode is null!");
                    CompareResultStore.setFaceCode(this.owner.store, "51200");
                    CompareResultStore.setFaceMsg(this.owner.store, "Reflect Mode upload failed! faceCode is null!");
                }
            } else {
                WLogger.i(CompareResultStore.getLogTag(), "Reflect Mode upload failed,result is null！");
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
