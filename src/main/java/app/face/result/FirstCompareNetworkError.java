/*
 * Runs when the wave animation finishes after a compare request failed in transport. It stores
 * code "51100" and a message built from the transport code and text, then reports failure with the
 * network domain.
 */
package app.face.result;

import com.webank.facelight.ui.component.DynamicWave;

public class FirstCompareNetworkError implements DynamicWave.FinishListener {
    public final CompareResultStore.CompareResultStoreCallback owner;
    public final String msg;
    public final int code;

    public FirstCompareNetworkError(CompareResultStore.CompareResultStoreCallback compareResultStoreCallback, int code, String msg) {
        this.owner = compareResultStoreCallback;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void onFinish() {
        CompareResultStore.setFaceCode(this.owner.store, "51100");
        // The parts have no separator: code 404 with msg "timeout" gives "code=404msg=timeout".
        CompareResultStore.setFaceMsg(this.owner.store, "code=" + this.code + "msg=" + this.msg);
        CompareResultStore.onCompareFailed(this.owner.store, "WBFaceErrorDomainCompareNetwork");
    }
}
