package app.face.result;

import com.webank.facelight.Request.GetFaceCompareResultAvdMode;
import com.webank.mbank.wehttp.BaseCallback;
import com.webank.mbank.wehttp.WeReq;

import java.io.IOException;

/**
 * The answer to the video upload of the number-reading screen: once the wave has run out, the
 * comparison result (or the failure) is handed on.
 */
public class ReadUploadListener extends BaseCallback {
    public final FaceReadFragment fragment;

    public ReadUploadListener(FaceReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(WeReq weReq, Object response) {
        fragment.runWave(new AvdModeUploadCallback(this, (GetFaceCompareResultAvdMode.GetResultAvdModeResponse) response));
    }

    @Override
    public void onFailed(WeReq weReq, WeReq.ErrType errType, int code, String msg, IOException e) {
        fragment.runWave(new ReadUploadFailCallback(this, msg, code));
    }
}
