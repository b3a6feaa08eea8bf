/*
 * Runs when the wave animation ends after the read fragment's upload request failed. It sets code
 * "51100" and a message from the transport code and text, and copies the code, message and retry
 * flag into the result bundle. It then reports failure with the network domain.
 */
package app.face.result;

import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class UploadFailedCallback implements DynamicWave.FinishListener {
    public final String msg;
    public final int code;
    public final FaceReadFragment.ReadFragmentCallback owner;

    /**
     * Unlike the compare error listeners, this constructor takes msg before code.
     */
    public UploadFailedCallback(FaceReadFragment.ReadFragmentCallback readFragmentCallback, String msg, int code) {
        this.owner = readFragmentCallback;
        this.msg = msg;
        this.code = code;
    }

    @Override
    public void onFinish() {
        WLogger.w("FaceReadFragment", "upload failed！" + this.msg);
        FaceReadFragment.setFaceCode(this.owner.readFragment, "51100");
        // Here the parts are comma-separated: code 404 and msg "timeout" give
        // "code=404,msg=timeout".
        FaceReadFragment.setFaceMsg(this.owner.readFragment, "code=" + this.code + ",msg=" + this.msg);
        // The bundle is filled before onCompareFailed, so it already holds these values when
        // failure handling runs.
        FaceReadFragment.getResultBundle(this.owner.readFragment).putString("faceCode", FaceReadFragment.getFaceCode(this.owner.readFragment));
        FaceReadFragment.getResultBundle(this.owner.readFragment).putString("faceMsg", FaceReadFragment.getFaceMsg(this.owner.readFragment));
        FaceReadFragment.getResultBundle(this.owner.readFragment).putString("isRetry", FaceReadFragment.getRetry(this.owner.readFragment));
        FaceReadFragment.onCompareFailed(this.owner.readFragment, "WBFaceErrorDomainCompareNetwork");
    }
}
