package app.face.result;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import com.webank.facelight.R;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import app.ui.widget.ConfirmDialog;
import app.ui.widget.WaveCallbackTimer;

/**
 * The action-mode screen: the user blinks, opens the mouth or shakes the head while a short video
 * is recorded, which is then uploaded for comparison ("mid mode"). The outcome goes to the result
 * screen through the result bundle.
 */
public class FaceRecordFragment extends BaseFaceFragment {
    private static final String TAG = "FaceRecordFragment";

    public WbCloudFaceVerifySdk verifySdk = WbCloudFaceVerifySdk.getInstance();
    public FaceVerifyStatus verifyStatus = new FaceVerifyStatus();
    public ActiveDetector faceDetector = new ActiveDetector();
    public Bundle resultBundle = new Bundle();
    public FacePreviewLayout previewLayout;
    public DynamicWave waveView;
    public TextView textView;
    public ConfirmDialog retryDialog;
    public ActiveCountDownTask countDownTask;
    public MediaPlayer voicePlayer;
    public String faceCode;
    public String faceMsg;
    public String sign;
    public String liveRate;
    public String similarity;
    public String isRetry = "1";
    public boolean tryAgain;
    public boolean countingDown;

    /** Whether the detector looks for the asked action yet (only after the count-down). */
    public static class ActiveDetector {
        public boolean active;

        public void setDetectActive(boolean active) {
            this.active = active;
        }
    }

    @Override
    public void initViews() {
        addInflatedView(R.layout.wbcf_face_record_layout);
        hideTitleBar();
        previewLayout = findView(R.id.wbcf_preview_layout);
        waveView = findView(R.id.wbcf_wave);
        textView = findView(R.id.wbcf_tip_text);
        tryAgain = getArguments() != null && getArguments().getBoolean("isTryAgain");
        verifyStatus.setStatus(FaceVerifyStatus.Status.PREVIEW);
        requestActiveType();
    }

    /**
     * Asks the verification host which actions to check. The host is not reachable from here, so
     * the request reports a network failure, as it would without a connection.
     */
    public final void requestActiveType() {
        new ActiveCompareTypeCallback(this).onFailed(null, null, -1, "no verification host", null);
    }

    /** Starts the count-down after which the asked action is looked for. */
    public final void startActiveDetect() {
        countingDown = true;
        countDownTask = new ActiveCountDownTask(this, 3000, 1000);
        countDownTask.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTask != null) {
            countDownTask.cancel();
        }
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    /** Plays one of the spoken prompts (raw resources). */
    public void playVoice(int rawRes) {
        if (getActivity() == null) {
            return;
        }
        if (voicePlayer != null) {
            voicePlayer.release();
        }
        voicePlayer = MediaPlayer.create(getActivity(), rawRes);
        if (voicePlayer != null) {
            voicePlayer.start();
        }
    }

    /**
     * Uploads the recorded video. The verification host is not reachable from here, so the upload
     * fails as it would without a connection.
     */
    public final void upload() {
        WLogger.i(TAG, "upload video");
        new RecordUploadListener(this, sign).onFailed(null, null, -1, "no verification host", null);
    }

    /** Lets the wave run to the end, then runs the listener. */
    public final void runWave(DynamicWave.FinishListener listener) {
        new WaveCallbackTimer(waveView, 1000, 50, 0.5f, 0.5f, 1000, listener).start();
    }

    public final void showResult(boolean success) {
        resultBundle.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", success);
        resultBundle.putString("faceCode", faceCode);
        resultBundle.putString("faceMsg", faceMsg);
        resultBundle.putString("sign", sign);
        resultBundle.putString("liveRate", liveRate);
        resultBundle.putString("similiraty", similarity);
        resultBundle.putString("isRetry", isRetry);
        showResult(resultBundle);
    }

    public final String getStringIfAdded(int res) {
        if (isAdded()) {
            return getResources().getString(res);
        }
        WLogger.e(TAG, "the faceRecordFragment is not attached to Activity");
        return "";
    }

    public static String getStringById(FaceRecordFragment fragment, int res) {
        return fragment.getStringIfAdded(res);
    }

    public static int getColor(FaceRecordFragment fragment, int res) {
        return fragment.getResources().getColor(res);
    }

    public static void showErrorDialog(FaceRecordFragment fragment, String title, String message, String domain,
                                       String code, String reason) {
        fragment.faceCode = code;
        fragment.faceMsg = reason;
        ThreadOperate.runOnUiThread(new RetryDialogTask(fragment, title, message, code, reason, domain));
    }

    public static void showMessage(FaceRecordFragment fragment, String text) {
        fragment.textView.setText(text);
    }

    public static void upload(FaceRecordFragment fragment) {
        fragment.upload();
    }

    public static void onUploadStart(FaceRecordFragment fragment) {
        fragment.verifyStatus.setStatus(FaceVerifyStatus.Status.UPLOAD);
        fragment.previewLayout.showUploadTip(getUploadTitle(fragment), getUploadTip(fragment));
    }

    public static void onVerifySuccess(FaceRecordFragment fragment, String sign) {
        if (sign != null) {
            fragment.sign = sign;
        }
        fragment.verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
        fragment.showResult(true);
    }

    public static void onMidModeSuccess(FaceRecordFragment fragment, String userImage) {
        fragment.resultBundle.putString("userImageString", userImage);
        onVerifySuccess(fragment, null);
    }

    public static void setErrorDomain(FaceRecordFragment fragment, String domain) {
        WLogger.w(TAG, "verify failed, domain=" + domain);
        fragment.verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
        fragment.showResult(false);
    }

    public static void reportErrorDomain(FaceRecordFragment fragment, String domain) {
        setErrorDomain(fragment, domain);
    }

    public static String getUploadTitle(FaceRecordFragment fragment) {
        return fragment.getStringIfAdded(R.string.wbcf_in_verify);
    }

    public static String getUploadTip(FaceRecordFragment fragment) {
        return fragment.getStringIfAdded(R.string.wbcf_upload_tip);
    }

    public static String getFaceCode(FaceRecordFragment fragment) {
        return fragment.faceCode;
    }

    public static void setFaceCode(FaceRecordFragment fragment, String faceCode) {
        fragment.faceCode = faceCode;
    }

    public static String getFaceMsg(FaceRecordFragment fragment) {
        return fragment.faceMsg;
    }

    public static void setFaceMsg(FaceRecordFragment fragment, String faceMsg) {
        fragment.faceMsg = faceMsg;
    }

    public static void setSign(FaceRecordFragment fragment, String sign) {
        fragment.sign = sign;
    }

    public static String getLiveRate(FaceRecordFragment fragment) {
        return fragment.liveRate;
    }

    public static void setLiveRate(FaceRecordFragment fragment, String liveRate) {
        fragment.liveRate = liveRate;
    }

    public static String getSimilarity(FaceRecordFragment fragment) {
        return fragment.similarity;
    }

    public static void setSimilarity(FaceRecordFragment fragment, String similarity) {
        fragment.similarity = similarity;
    }

    public static ConfirmDialog getRetryDialog(FaceRecordFragment fragment) {
        return fragment.retryDialog;
    }

    public static void setRetryDialog(FaceRecordFragment fragment, ConfirmDialog dialog) {
        fragment.retryDialog = dialog;
    }

    public static WbCloudFaceVerifySdk getVerifySdk(FaceRecordFragment fragment) {
        return fragment.verifySdk;
    }

    public static WbCloudFaceVerifySdk getConfig(FaceRecordFragment fragment) {
        return fragment.verifySdk;
    }

    public static TextView getTextView(FaceRecordFragment fragment) {
        return fragment.textView;
    }

    public static Bundle getResultBundle(FaceRecordFragment fragment) {
        return fragment.resultBundle;
    }

    public static Bundle getBundle(FaceRecordFragment fragment) {
        return fragment.resultBundle;
    }

    public static FacePreviewLayout getPreviewLayout(FaceRecordFragment fragment) {
        return fragment.previewLayout;
    }

    public static FaceVerifyStatus getVerifyStatus(FaceRecordFragment fragment) {
        return fragment.verifyStatus;
    }

    public static ActiveDetector getFaceDetector(FaceRecordFragment fragment) {
        return fragment.faceDetector;
    }

    public static void setTryAgain(FaceRecordFragment fragment, boolean tryAgain) {
        fragment.tryAgain = tryAgain;
    }

    public static void setRetry(FaceRecordFragment fragment, String retry) {
        fragment.isRetry = retry;
    }

    public static void setIsRetry(FaceRecordFragment fragment, String retry) {
        fragment.isRetry = retry;
    }

    public static String getIsRetry(FaceRecordFragment fragment) {
        return fragment.isRetry;
    }

    public static String getRetryFlag(FaceRecordFragment fragment) {
        return fragment.isRetry;
    }

    public static void setCountingDown(FaceRecordFragment fragment, boolean countingDown) {
        fragment.countingDown = countingDown;
    }
}
