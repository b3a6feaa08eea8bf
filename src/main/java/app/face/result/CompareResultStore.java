package app.face.result;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.youtufacelive.YTPreviewMask;
import com.webank.facelight.R;
import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.mbank.wehttp.BaseCallback;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.widget.WaveCallbackTimer;
import face.sdk.camera.core.preview.PreviewFrame;

/**
 * The reflection-mode screen: after a count-down the screen lights the face in a sequence of
 * colours while a short video is recorded; the video is then uploaded and the reflections are
 * compared ("reflect mode"). It keeps the outcome (code, message, scores, sign) for the result
 * screen. State: -1 finding the face, 0 counting down, 1 recording, 2 uploading.
 */
public class CompareResultStore extends BaseFaceFragment {
    private static final String TAG = "FaceLiveFragment";

    public WbCloudFaceVerifySdk config = WbCloudFaceVerifySdk.getInstance();
    public FaceVerifyStatus presenter = new FaceVerifyStatus();
    public final ExecutorService frameExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService resultExecutor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Bundle resultBundle = new Bundle();
    public final FrameListener frameListener = new FrameListener(this);
    public final ErrorListener errorListener = new ErrorListener(this);
    public final FocusAreaConfigurer focusAreaConfigurer = new FocusAreaConfigurer(this);
    public final NoFaceListener noFaceListener = new NoFaceListener(this);
    public CountDownView countDownView;
    public TextView resultView;
    public DynamicWave waveView;
    public YTPreviewMask stateView;
    public RecordCountDown recordCountDown;
    public PreviewFrame lastFrame;
    public PreviewFrame lastResultFrame;
    public String videoPath;
    public String faceCode;
    public String faceMsg;
    public String sign;
    public String liveRate;
    public String similarity;
    public String isRetry = "1";
    public int state = -1;
    public int lastState = -1;
    public boolean finished;

    /** Shows a count-down (3, 2, 1) and then tells the screen; cancel stops it. */
    public static class CountDownView extends TextView {
        public CountDownTimer timer;
        public Runnable onDone;

        public CountDownView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void start(int seconds, Runnable onDone) {
            cancel();
            this.onDone = onDone;
            timer = new CountDownTimer(seconds * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setText(String.valueOf((millisUntilFinished + 999) / 1000));
                }

                @Override
                public void onFinish() {
                    setText("");
                    timer = null;
                    if (CountDownView.this.onDone != null) {
                        CountDownView.this.onDone.run();
                    }
                }
            }.start();
        }

        public void cancel() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /** The answer to the first video upload: the comparison result, or the failure. */
    public static class CompareResultStoreCallback extends BaseCallback {
        public final CompareResultStore store;
        /** The user's image, handed to the result on success. */
        public final String value;

        public CompareResultStoreCallback(CompareResultStore store, String value) {
            this.store = store;
            this.value = value;
        }

        @Override
        public void onSuccess(WeReq weReq, Object response) {
            store.runWave(new ReflectModeCallback(this, (GetFaceCompareResultReflectMode.GetResultReflectModeResponse) response));
        }

        @Override
        public void onFailed(WeReq weReq, WeReq.ErrType errType, int code, String msg, IOException e) {
            store.runWave(new FirstCompareNetworkError(this, code, msg));
        }
    }

    /** The answer to a repeated video upload. */
    public static class CompareResultStoreCallback2 extends BaseCallback {
        public final CompareResultStore store;
        public final String value;

        public CompareResultStoreCallback2(CompareResultStore store, String value) {
            this.store = store;
            this.value = value;
        }

        @Override
        public void onSuccess(WeReq weReq, Object response) {
            store.runWave(new ReflectModeCallback2(this, (GetFaceCompareResultReflectMode.GetResultReflectModeResponse) response));
        }

        @Override
        public void onFailed(WeReq weReq, WeReq.ErrType errType, int code, String msg, IOException e) {
            store.runWave(new SecondCompareNetworkError(this, code, msg));
        }
    }

    @Override
    public void initViews() {
        addInflatedView(R.layout.wbcf_face_reflect_layout);
        hideTitleBar();
        countDownView = findView(R.id.wbcf_count_down);
        resultView = findView(R.id.wbcf_result_text);
        waveView = findView(R.id.wbcf_wave);
        stateView = findView(R.id.wbcf_preview_mask);
        presenter.setStatus(FaceVerifyStatus.Status.FINDFACE);
        ThreadOperate.runOnUiThread(new TextColorUpdater(this));
        setState(this, 0);
        countDownView.start(3, new Runnable() {
            @Override
            public void run() {
                startRecord();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownView.cancel();
        if (recordCountDown != null) {
            recordCountDown.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        frameExecutor.shutdown();
        resultExecutor.shutdown();
    }

    /** Records while the colours run, then uploads. */
    public final void startRecord() {
        setState(this, 1);
        presenter.setStatus(FaceVerifyStatus.Status.FACELIVE);
        ThreadOperate.runOnUiThread(new TextUpdateTask(this, getString(R.string.wbcf_verify)));
        recordCountDown = new RecordCountDown(this, 3000, 1000);
        recordCountDown.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, 3100);
    }

    /**
     * Uploads the video. The verification host is not reachable from here, so the upload fails as
     * it would without a connection.
     */
    public final void upload() {
        setState(this, 2);
        presenter.setStatus(FaceVerifyStatus.Status.UPLOAD);
        ThreadOperate.runOnUiThread(new TextUpdateTask(this, getString(R.string.wbcf_in_verify)));
        new CompareResultStoreCallback(this, null).onFailed(null, null, -1, "no verification host", null);
    }

    /** Lets the wave run to the end, then runs the listener. */
    public final void runWave(DynamicWave.FinishListener listener) {
        new WaveCallbackTimer(waveView, 1000, 50, 0.5f, 0.5f, 1000, listener).start();
    }

    public final void showResult(boolean success) {
        if (finished) {
            return;
        }
        finished = true;
        presenter.setStatus(FaceVerifyStatus.Status.FINISHED);
        resultBundle.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", success);
        resultBundle.putString("faceCode", faceCode);
        resultBundle.putString("faceMsg", faceMsg);
        resultBundle.putString("sign", sign);
        resultBundle.putString("liveRate", liveRate);
        resultBundle.putString("similiraty", similarity);
        resultBundle.putString("isRetry", isRetry);
        showResult(resultBundle);
    }

    public static String getLogTag() {
        return TAG;
    }

    public static void onCompareSuccess(CompareResultStore store, String userImage) {
        store.resultBundle.putString("userImageString", userImage);
        store.showResult(true);
    }

    public static void onCompareFailed(CompareResultStore store, String domain) {
        WLogger.w(TAG, "verify failed, domain=" + domain);
        store.showResult(false);
    }

    /** A local failure (camera): the result screen shows it. */
    public static void setErrorState(CompareResultStore store, int code, String message) {
        store.resultBundle.putBoolean("faceLocalError", true);
        store.resultBundle.putInt("errorCode", code);
        store.resultBundle.putString("faceShowMsg", message);
        store.faceCode = String.valueOf(code);
        store.faceMsg = message;
        store.showResult(false);
    }

    public static void setText(CompareResultStore store, String text) {
        store.resultView.setText(text);
    }

    /** Keeps the latest frame handed to the analysis. */
    public static void setResult(CompareResultStore store, PreviewFrame frame) {
        store.lastResultFrame = frame;
    }

    public static void setFrame(CompareResultStore store, PreviewFrame frame) {
        store.lastFrame = frame;
    }

    public static int getColor(CompareResultStore store, int res) {
        return store.getResources().getColor(res);
    }

    public static int getState(CompareResultStore store) {
        return store.state;
    }

    public static void setState(CompareResultStore store, int state) {
        store.state = state;
    }

    public static void setLastState(CompareResultStore store, int state) {
        store.lastState = state;
    }

    public static String getFaceCode(CompareResultStore store) {
        return store.faceCode;
    }

    public static void setFaceCode(CompareResultStore store, String faceCode) {
        store.faceCode = faceCode;
    }

    public static String getFaceMsg(CompareResultStore store) {
        return store.faceMsg;
    }

    public static void setFaceMsg(CompareResultStore store, String faceMsg) {
        store.faceMsg = faceMsg;
    }

    public static void setSign(CompareResultStore store, String sign) {
        store.sign = sign;
    }

    public static String getLiveRate(CompareResultStore store) {
        return store.liveRate;
    }

    public static void setLiveRate(CompareResultStore store, String liveRate) {
        store.liveRate = liveRate;
    }

    public static String getSimilarity(CompareResultStore store) {
        return store.similarity;
    }

    public static void setSimilarity(CompareResultStore store, String similarity) {
        store.similarity = similarity;
    }

    public static void setRetry(CompareResultStore store, String retry) {
        store.isRetry = retry;
    }

    public static String getVideoPath(CompareResultStore store) {
        return store.videoPath;
    }

    public static WbCloudFaceVerifySdk getConfig(CompareResultStore store) {
        return store.config;
    }

    public static FaceVerifyStatus getPresenter(CompareResultStore store) {
        return store.presenter;
    }

    public static CountDownView getCountDownView(CompareResultStore store) {
        return store.countDownView;
    }

    public static TextView getResultView(CompareResultStore store) {
        return store.resultView;
    }

    public static DynamicWave getWaveView(CompareResultStore store) {
        return store.waveView;
    }

    public static YTPreviewMask getStateView(CompareResultStore store) {
        return store.stateView;
    }

    public static ExecutorService getFrameExecutor(CompareResultStore store) {
        return store.frameExecutor;
    }

    public static ExecutorService getResultExecutor(CompareResultStore store) {
        return store.resultExecutor;
    }
}
