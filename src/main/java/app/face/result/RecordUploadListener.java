package app.face.result;

import com.webank.facelight.Request.GetFaceCompareResultMidMode;
import com.webank.mbank.wehttp.BaseCallback;
import com.webank.mbank.wehttp.WeReq;

import java.io.IOException;

/**
 * The answer to the video upload of the action-mode screen: once the wave has run out, the
 * comparison result (or the failure) is handed on.
 */
public class RecordUploadListener extends BaseCallback {
    public final FaceRecordFragment fragment;
    /** The sign the screen had before the upload, used when the answer brings none. */
    public final String sign;

    public RecordUploadListener(FaceRecordFragment fragment, String sign) {
        this.fragment = fragment;
        this.sign = sign;
    }

    @Override
    public void onSuccess(WeReq weReq, Object response) {
        fragment.runWave(new MidModeUploadCallback(this, (GetFaceCompareResultMidMode.GetResultMidModeResponse) response));
    }

    @Override
    public void onFailed(WeReq weReq, WeReq.ErrType errType, int code, String msg, IOException e) {
        fragment.runWave(new RecordUploadFailCallback(this, msg, code));
    }
}
