package app.face.result;

import com.webank.facelight.Request.GetFaceCompareResultMidMode;
import com.webank.mbank.wehttp.BaseCallback;
import com.webank.mbank.wehttp.WeReq;

import java.io.IOException;

/**
 * The answer to a retried video upload of the action-mode screen, which also carries the user's
 * image (value) to the result.
 */
public class FaceRecordUploadCallback extends BaseCallback {
    public final FaceRecordFragment fragment;
    public final String value;

    public FaceRecordUploadCallback(FaceRecordFragment fragment, String value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void onSuccess(WeReq weReq, Object response) {
        fragment.runWave(new MidModeUploadCallback2(this, (GetFaceCompareResultMidMode.GetResultMidModeResponse) response));
    }

    @Override
    public void onFailed(WeReq weReq, WeReq.ErrType errType, int code, String msg, IOException e) {
        fragment.runWave(new UploadFailedCallback2(this, msg, code));
    }
}
