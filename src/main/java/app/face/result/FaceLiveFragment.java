package app.face.result;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.tencent.youtufacelive.YTPreviewHandlerThread;
import com.tencent.youtufacelive.YTPreviewMask;
import com.webank.facelight.R;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.component.HeadBorderView;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import java.util.List;

/**
 * The light-mode liveness screen: the face is held in the head frame while the mask runs its
 * colour sequence; the light sensor tells whether the room is too dark. A count-down moves the
 * status to FACELIVE, the mask's end state to UPLOAD.
 */
public class FaceLiveFragment extends BaseFaceFragment {
    private static final String TAG = "FaceLiveFragment";

    public WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
    public FaceVerifyStatus statusMachine = new FaceVerifyStatus();
    public TextView statusText;
    public TextView luxText;
    public View lightLayout;
    public View previewContainer;
    public HeadBorderView faceBorderView;
    public YTPreviewMask previewMask;
    /** The thread the preview frames are analysed on, and its handler. */
    public YTPreviewHandlerThread liveDetector;
    public Handler previewHandler;
    public FaceCountDownTimer countDownTimer;
    public SensorManager sensorManager;
    public LightSensorListener lightListener;
    public boolean timerRunning;
    public boolean faceDetected;
    public boolean detectFinished;
    /** True while the light sensor reads the room as too dark. */
    public boolean dark;
    /** 8 is bright, 0 too dark. */
    public int lightState = 8;
    public int stateCode;
    public int rawState;
    public int lightDiffLux;
    public String luxValue;
    public Rect meteringArea;
    public List meteringRects;

    @Override
    public void initViews() {
        addInflatedView(R.layout.wbcf_face_live_layout);
        hideTitleBar();
        statusText = findView(R.id.wbcf_status_text);
        luxText = findView(R.id.wbcf_lux_text);
        lightLayout = findView(R.id.wbcf_light_layout);
        previewContainer = findView(R.id.wbcf_preview_container);
        faceBorderView = findView(R.id.wbcf_head_border);
        previewMask = findView(R.id.wbcf_preview_mask);
        liveDetector = new YTPreviewHandlerThread("faceLive");
        liveDetector.start();
        previewHandler = new Handler(liveDetector.getLooper());
        lightListener = new LightSensorListener(this);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        Sensor light = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light != null) {
            sensorManager.registerListener(lightListener, light, SensorManager.SENSOR_DELAY_NORMAL);
        }
        statusText.setText(R.string.wbcf_light_keep_face_in);
        statusMachine.setStatus(FaceVerifyStatus.Status.FINDFACE);
        countDownTimer = new FaceCountDownTimer(this, 3000, 1000);
        countDownTimer.start();
        timerRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(lightListener);
        }
        if (liveDetector != null) {
            liveDetector.quit();
            previewHandler = null;
        }
    }

    /** Switches the screen to its "verifying" look once the face was found and held. */
    public final void prepareVerifyView() {
        statusText.setTextColor(getResources().getColor(R.color.wbcf_sdk_base_blue));
        lightLayout.setVisibility(View.GONE);
    }

    /** The metering rectangles of the camera, as the preview thread worked them out. */
    public void setMeteringRects(List rects) {
        meteringRects = rects;
        WLogger.d(TAG, "metering rects: " + rects);
    }

    public static String getLogTag() {
        return TAG;
    }

    public static HeadBorderView getFaceBorderView(FaceLiveFragment fragment) {
        return fragment.faceBorderView;
    }

    public static YTPreviewMask getPreviewMask(FaceLiveFragment fragment) {
        return fragment.previewMask;
    }

    public static TextView getStatusText(FaceLiveFragment fragment) {
        return fragment.statusText;
    }

    public static TextView getLuxText(FaceLiveFragment fragment) {
        return fragment.luxText;
    }

    public static void setLuxText(FaceLiveFragment fragment, String lux) {
        fragment.luxValue = lux;
    }

    public static void setLightState(FaceLiveFragment fragment, int state) {
        fragment.lightState = state;
        ThreadOperate.runOnUiThread(new ToggleLayoutTask(fragment, state == 0 ? View.VISIBLE : View.GONE));
    }

    public static void setLightFlag(FaceLiveFragment fragment, boolean dark) {
        fragment.dark = dark;
    }

    public static boolean isDark(FaceLiveFragment fragment) {
        return fragment.dark;
    }

    public static FaceVerifyStatus getStatusMachine(FaceLiveFragment fragment) {
        return fragment.statusMachine;
    }

    public static Handler getPreviewHandler(FaceLiveFragment fragment) {
        return fragment.previewHandler;
    }

    public static void setPreviewHandler(FaceLiveFragment fragment, Handler handler) {
        fragment.previewHandler = handler;
    }

    public static WbCloudFaceVerifySdk getLightSensor(FaceLiveFragment fragment) {
        return fragment.sdk;
    }

    public static View getLightLayout(FaceLiveFragment fragment) {
        return fragment.lightLayout;
    }

    public static FaceCountDownTimer getCountDownTimer(FaceLiveFragment fragment) {
        return fragment.countDownTimer;
    }

    public static void setCountDownTimer(FaceLiveFragment fragment, FaceCountDownTimer timer) {
        fragment.countDownTimer = timer;
    }

    public static void setTimerRunning(FaceLiveFragment fragment, boolean running) {
        fragment.timerRunning = running;
    }

    public static void setStateCode(FaceLiveFragment fragment, int state) {
        fragment.stateCode = state;
    }

    public static void setRawState(FaceLiveFragment fragment, int state) {
        fragment.rawState = state;
    }

    public static void setMeteringArea(FaceLiveFragment fragment, Rect rect) {
        fragment.meteringArea = rect;
    }

    public static void setFaceDetected(FaceLiveFragment fragment, boolean detected) {
        fragment.faceDetected = detected;
    }

    public static void prepareVerifyView(FaceLiveFragment fragment) {
        fragment.prepareVerifyView();
    }

    public static boolean isDetectFinished(FaceLiveFragment fragment) {
        return fragment.detectFinished;
    }

    public static View getPreviewContainer(FaceLiveFragment fragment) {
        return fragment.previewContainer;
    }

    public static YTPreviewHandlerThread getLiveDetector(FaceLiveFragment fragment) {
        return fragment.liveDetector;
    }

    public static int getLightDiffLux(FaceLiveFragment fragment) {
        return fragment.lightDiffLux;
    }
}
