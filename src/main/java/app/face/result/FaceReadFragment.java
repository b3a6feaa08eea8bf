package app.face.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.webank.facelight.R;
import com.webank.facelight.Request.GetFaceCompareResultAvdMode;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.mbank.wehttp.BaseCallback;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import app.camera.device.CameraDevice;
import app.camera.frame.Frame;
import app.camera.log.CameraLog;
import app.camera.video.VideoRecorder;
import app.camera.video.config.RecordSpec;
import app.ui.widget.ConfirmDialog;
import app.ui.widget.WaveCallbackTimer;
import face.sdk.camera.core.error.ErrorInfo;

/**
 * The number-reading screen ("num" mode): with the front camera on, four digits are shown one by
 * one while the user reads them aloud and a video is recorded; the video is then uploaded for
 * comparison ("avd mode"). Failures of the camera end on the result screen as local errors.
 */
public class FaceReadFragment extends BaseFaceFragment {
    private static final String TAG = "FaceReadFragment";
    private static final String LIVE_MODE = "num";

    public WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
    public FaceVerifyStatus statusMachine = new FaceVerifyStatus();
    public Bundle resultBundle = new Bundle();
    public ErrorInfo errorInfo = new ErrorInfo();
    public Handler handler = new Handler(Looper.getMainLooper());
    public Handler bigNumHandler = new Handler(Looper.getMainLooper(), new BigNumHandler(this));
    public CameraDevice cameraManager;
    public VideoRecorder recorder;
    public GLSurfaceView glSurfaceView;
    public FacePreviewLayout presenter;
    public DynamicWave waveView;
    public TextView bigNumView;
    public TextView numTextView;
    public TextView tipTextView;
    public ObjectAnimator fadeInAnimator;
    public ObjectAnimator fadeOutAnimator;
    public ConfirmDialog confirmDialog;
    public ConfirmDialog dialog;
    public String readNumbers;
    public String videoPath;
    public String faceCode;
    public String faceMsg;
    public String sign;
    public String liveRate;
    public String similarity;
    public String isRetry = "1";
    public int nowNum;
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public int cameraFacing;
    public int curCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public int cameraOrientation;
    public int previewOrientation;
    public int previewWidth;
    public int previewHeight;
    public Camera camera;
    public boolean stopped;
    public boolean reading;
    public boolean retrying;
    public boolean finished;

    /** Ends animations only while the screen still runs. */
    public static class ReadFadeOutAdapter extends AnimatorListenerAdapter {
        public ReadFadeOutAdapter() {
        }

        public ReadFadeOutAdapter(Object unused) {
        }
    }

    /** The answer to the video upload: once the wave has run out, the comparison result is shown. */
    public static class ReadFragmentCallback extends BaseCallback {
        public final FaceReadFragment readFragment;

        public ReadFragmentCallback(FaceReadFragment readFragment) {
            this.readFragment = readFragment;
        }

        @Override
        public void onSuccess(WeReq weReq, Object response) {
            readFragment.runWave(new AvdModeCallback(this, (GetFaceCompareResultAvdMode.GetResultAvdModeResponse) response));
        }

        @Override
        public void onFailed(WeReq weReq, WeReq.ErrType errType, int code, String msg, IOException e) {
            readFragment.runWave(new UploadFailedCallback(this, msg, code));
        }
    }

    @Override
    public void initViews() {
        addInflatedView(R.layout.wbcf_face_read_layout);
        hideTitleBar();
        glSurfaceView = findView(R.id.wbcf_surface);
        presenter = findView(R.id.wbcf_preview_layout);
        waveView = findView(R.id.wbcf_wave);
        bigNumView = findView(R.id.wbcf_big_num);
        numTextView = findView(R.id.wbcf_read_num);
        tipTextView = findView(R.id.wbcf_tip_text);
        readNumbers = String.format("%04d", new Random().nextInt(10000));
        fadeInAnimator = ObjectAnimator.ofFloat(bigNumView, "alpha", 0f, 1f).setDuration(300);
        fadeInAnimator.addListener(new BigTextAnimatorListener(this));
        fadeOutAnimator = ObjectAnimator.ofFloat(bigNumView, "alpha", 1f, 0f).setDuration(300);
        fadeOutAnimator.addListener(new ReadFadeOutListener(this));
        CameraLog.setLogger(new WLoggerAdapter(this));
        cameraManager = new CameraDevice(cameraId);
        cameraManager.setListener(new CameraOpenedListener(this));
        cameraManager.setErrorCallback(new ErrorCodeCallback(this));
        cameraManager.addConfigurator(new PreviewFormatConfigurator(this));
        cameraManager.setFrameListener(new ResultForwarder(this));
        new VideoPathTask(this).run();
        if (videoPath == null) {
            videoPath = new File(getActivity().getCacheDir(), "wbcf_read.mp4").getPath();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        stopped = false;
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new ReadExitKeyListener(this));
        ThreadOperate.runOnUiThread(new PreviewStartTask(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        stopped = true;
        bigNumHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        if (recorder != null) {
            recorder.stop();
            recorder.release();
        }
        cameraManager.close();
    }

    /** The camera is open and its preview size known: the recorder can be made. */
    public void onCameraReady() {
        recorder = new VideoRecorder(cameraManager, new RecordSpec(previewWidth, previewHeight, 20, 1000000),
                new FixedStringProvider(this, videoPath));
        recorder.setStopListener(new StopRecordCallback(this));
        ThreadOperate.runOnUiThread(new SetTextResTask(this, R.string.wbcf_light_keep_face_in));
    }

    public void showErrorInfo(ErrorInfo info) {
        showError(this, info.getCode(), info.getMessage());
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

    /**
     * The first preview frame starts the reading: recording begins and the first digit fades in.
     * There is no face detector here, so a frame counts as a face in the frame.
     */
    public static void onFaceResult(FaceReadFragment fragment, Frame frame) {
        if (fragment.stopped || fragment.reading || fragment.recorder == null) {
            return;
        }
        fragment.reading = true;
        fragment.statusMachine.setStatus(FaceVerifyStatus.Status.FACELIVE);
        fragment.recorder.startRecord(new StartRecordCallback(fragment));
        fragment.nowNum = 0;
        fragment.bigNumView.setText(String.valueOf(fragment.readNumbers.charAt(0)));
        updateReadNum(fragment, 0);
        fragment.bigNumHandler.sendEmptyMessage(200);
    }

    public static void openCamera(FaceReadFragment fragment) {
        fragment.cameraManager.open();
    }

    public static void startLiveDetection(FaceReadFragment fragment) {
        fragment.statusMachine.setStatus(FaceVerifyStatus.Status.FINDFACE);
        ThreadOperate.runOnUiThread(new StartDetectTask(fragment));
        ThreadOperate.runOnUiThread(new StateCodeTask(fragment, 0));
    }

    /** The video is recorded: it is uploaded for comparison. */
    public static void startUpload(FaceReadFragment fragment) {
        fragment.statusMachine.setStatus(FaceVerifyStatus.Status.UPLOAD);
        ThreadOperate.runOnUiThread(new SetTextResTask(fragment, R.string.wbcf_in_verify));
        // The verification host is not reachable from here, so the upload fails as it would
        // without a connection.
        new ReadFragmentCallback(fragment).onFailed(null, null, -1, "no verification host", null);
    }

    public static void updateReadNum(FaceReadFragment fragment, int index) {
        fragment.numTextView.setText(fragment.readNumbers.substring(0, index + 1));
    }

    public static void increaseNowNum(FaceReadFragment fragment) {
        fragment.nowNum++;
    }

    /** A local failure (camera, recording): the result screen shows it. */
    public static void showError(FaceReadFragment fragment, int code, String message) {
        if (fragment.finished) {
            return;
        }
        fragment.finished = true;
        fragment.resultBundle.putBoolean("faceLocalError", true);
        fragment.resultBundle.putInt("errorCode", code);
        fragment.resultBundle.putString("faceShowMsg", message);
        fragment.faceCode = String.valueOf(code);
        fragment.faceMsg = message;
        fragment.showResult(false);
    }

    /** The comparison failed: the user may try again or give up. */
    public static void onCompareFailed(FaceReadFragment fragment, String domain) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.statusMachine.setStatus(FaceVerifyStatus.Status.FINISHED);
        fragment.confirmDialog = new ConfirmDialog(fragment.getActivity())
                .setTitle(fragment.getString(R.string.wbcf_verify_failed))
                .setTip(fragment.faceMsg)
                .setYesText(fragment.getString(R.string.wbcf_try_again))
                .setNoText(fragment.getString(R.string.wbcf_no_try));
        fragment.confirmDialog.setListener(new VerifyResultCallback(
                new VerifyErrorInfo(fragment, domain, fragment.faceCode, fragment.faceMsg, fragment.faceMsg)));
        fragment.confirmDialog.show();
    }

    public static void onCompareSuccess(FaceReadFragment fragment) {
        fragment.statusMachine.setStatus(FaceVerifyStatus.Status.FINISHED);
        fragment.showResult(true);
    }

    public static void finishWithSuccess(FaceReadFragment fragment) {
        onCompareSuccess(fragment);
    }

    public static void setErrorDomain(FaceReadFragment fragment, String domain) {
        WLogger.w(TAG, "verify failed, domain=" + domain);
        fragment.statusMachine.setStatus(FaceVerifyStatus.Status.FINISHED);
        fragment.showResult(false);
    }

    public static String getFaceCode(FaceReadFragment fragment) {
        return fragment.faceCode;
    }

    public static void setFaceCode(FaceReadFragment fragment, String faceCode) {
        fragment.faceCode = faceCode;
    }

    public static String getFaceMsg(FaceReadFragment fragment) {
        return fragment.faceMsg;
    }

    public static void setFaceMsg(FaceReadFragment fragment, String faceMsg) {
        fragment.faceMsg = faceMsg;
    }

    public static void setSign(FaceReadFragment fragment, String sign) {
        fragment.sign = sign;
    }

    public static String getLiveRate(FaceReadFragment fragment) {
        return fragment.liveRate;
    }

    public static void setLiveRate(FaceReadFragment fragment, String liveRate) {
        fragment.liveRate = liveRate;
    }

    public static String getSimilarity(FaceReadFragment fragment) {
        return fragment.similarity;
    }

    public static void setSimilarity(FaceReadFragment fragment, String similarity) {
        fragment.similarity = similarity;
    }

    public static String getRetry(FaceReadFragment fragment) {
        return fragment.isRetry;
    }

    public static void setRetry(FaceReadFragment fragment, String retry) {
        fragment.isRetry = retry;
    }

    public static String getIsRetry(FaceReadFragment fragment) {
        return fragment.isRetry;
    }

    public static void setIsRetry(FaceReadFragment fragment, String retry) {
        fragment.isRetry = retry;
    }

    public static void setRetrying(FaceReadFragment fragment, boolean retrying) {
        fragment.retrying = retrying;
        fragment.reading = false;
    }

    public static void setFinished(FaceReadFragment fragment, boolean finished) {
        fragment.finished = finished;
    }

    public static boolean isStopped(FaceReadFragment fragment) {
        return fragment.stopped;
    }

    public static int getNowNum(FaceReadFragment fragment) {
        return fragment.nowNum;
    }

    public static String getReadNumbers(FaceReadFragment fragment) {
        return fragment.readNumbers;
    }

    public static ErrorInfo getErrorInfo(FaceReadFragment fragment) {
        return fragment.errorInfo;
    }

    public static WbCloudFaceVerifySdk getSdk(FaceReadFragment fragment) {
        return fragment.sdk;
    }

    public static WbCloudFaceVerifySdk getResultStore(FaceReadFragment fragment) {
        return fragment.sdk;
    }

    public static VideoRecorder getRecorder(FaceReadFragment fragment) {
        return fragment.recorder;
    }

    public static FacePreviewLayout getPresenter(FaceReadFragment fragment) {
        return fragment.presenter;
    }

    public static ConfirmDialog getConfirmDialog(FaceReadFragment fragment) {
        return fragment.confirmDialog;
    }

    public static ConfirmDialog getDialog(FaceReadFragment fragment) {
        return fragment.dialog;
    }

    public static void setDialog(FaceReadFragment fragment, ConfirmDialog dialog) {
        fragment.dialog = dialog;
    }

    public static Bundle getResultBundle(FaceReadFragment fragment) {
        return fragment.resultBundle;
    }

    public static Bundle getBundle(FaceReadFragment fragment) {
        return fragment.resultBundle;
    }

    public static Handler getHandler(FaceReadFragment fragment) {
        return fragment.handler;
    }

    public static Handler getBigNumHandler(FaceReadFragment fragment) {
        return fragment.bigNumHandler;
    }

    public static TextView getBigNumView(FaceReadFragment fragment) {
        return fragment.bigNumView;
    }

    public static TextView getNumTextView(FaceReadFragment fragment) {
        return fragment.numTextView;
    }

    public static TextView getTipTextView(FaceReadFragment fragment) {
        return fragment.tipTextView;
    }

    public static Animator getFadeInAnimator(FaceReadFragment fragment) {
        return fragment.fadeInAnimator;
    }

    public static Animator getFadeOutAnimator(FaceReadFragment fragment) {
        return fragment.fadeOutAnimator;
    }

    public static FaceVerifyStatus getStatusMachine(FaceReadFragment fragment) {
        return fragment.statusMachine;
    }

    public static GLSurfaceView getGlSurfaceView(FaceReadFragment fragment) {
        return fragment.glSurfaceView;
    }

    public static String getLiveMode(FaceReadFragment fragment) {
        return LIVE_MODE;
    }

    public static CameraDevice getCameraManager(FaceReadFragment fragment) {
        return fragment.cameraManager;
    }

    public static int getCameraId(FaceReadFragment fragment) {
        return fragment.cameraId;
    }

    public static int getCurCameraFacing(FaceReadFragment fragment) {
        return fragment.curCameraFacing;
    }

    /** The orientation the preview is shown in: the camera's, for the front camera mirrored. */
    public static int getOrientation(FaceReadFragment fragment) {
        return fragment.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - fragment.cameraOrientation) % 360 : fragment.cameraOrientation;
    }

    public static void setVideoPath(FaceReadFragment fragment, String videoPath) {
        fragment.videoPath = videoPath;
    }

    public static void setPreviewWidth(FaceReadFragment fragment, int width) {
        fragment.previewWidth = width;
    }

    public static void setPreviewHeight(FaceReadFragment fragment, int height) {
        fragment.previewHeight = height;
    }

    public static void setPreviewOrientation(FaceReadFragment fragment, int orientation) {
        fragment.previewOrientation = orientation;
    }

    public static void setCameraOrientation(FaceReadFragment fragment, int orientation) {
        fragment.cameraOrientation = orientation;
    }

    public static void setCameraFacing(FaceReadFragment fragment, int facing) {
        fragment.cameraFacing = facing;
    }

    /** Keeps the opened camera and turns its preview to the display. */
    public static void setCameraData(FaceReadFragment fragment, Camera camera, int orientation) {
        fragment.camera = camera;
        camera.setDisplayOrientation(orientation);
    }
}
