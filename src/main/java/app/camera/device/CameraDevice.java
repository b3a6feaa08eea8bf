package app.camera.device;

import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.camera.CameraListener;
import app.camera.config.CameraConfig;
import app.camera.device.legacy.LegacyCamera;
import app.camera.device.legacy.ParametersConfigurator;
import app.camera.error.CameraErrorCallback;
import app.camera.error.CameraException;
import app.camera.frame.Frame;
import app.camera.frame.FrameListener;
import app.camera.log.CameraLog;

/**
 * Opens one camera through the legacy camera API, lets the configurators set its parameters,
 * shows its preview on a bound surface and hands every preview frame to the frame listener.
 * Failures go to the error callback as CameraException.
 */
public class CameraDevice {
    private static final String TAG = "CameraDevice";

    public final int cameraId;
    public final List<ParametersConfigurator> configurators = new ArrayList<>();
    public CameraListener listener;
    public CameraErrorCallback errorCallback;
    public FrameListener frameListener;
    public LegacyCamera camera;
    public CameraConfig config;
    public GLSurfaceView surface;

    public CameraDevice(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setListener(CameraListener listener) {
        this.listener = listener;
    }

    public void setErrorCallback(CameraErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    public void addConfigurator(ParametersConfigurator configurator) {
        configurators.add(configurator);
    }

    public LegacyCamera getCamera() {
        return camera;
    }

    public void open() {
        final Camera raw;
        try {
            raw = Camera.open(cameraId);
        } catch (RuntimeException e) {
            fail(CameraException.OPEN_FAILED, "相机打开失败", e);
            return;
        }
        if (raw == null) {
            fail(CameraException.OPEN_FAILED, "相机打开失败", null);
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        camera = new LegacyCamera(raw, cameraId, info.orientation);
        try {
            Camera.Parameters parameters = raw.getParameters();
            for (ParametersConfigurator configurator : configurators) {
                configurator.configure(parameters, camera);
            }
            raw.setParameters(parameters);
            Camera.Size size = parameters.getPreviewSize();
            config = new CameraConfig(new Size(size.width, size.height), parameters.getPreviewFormat());
        } catch (RuntimeException e) {
            raw.release();
            camera = null;
            fail(CameraException.OPEN_FAILED, "相机参数设置失败", e);
            return;
        }
        raw.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                if (frameListener != null && config != null) {
                    frameListener.onFrame(new Frame(data, config.getPreviewSize().getWidth(),
                            config.getPreviewSize().getHeight(), camera.getOrientation()));
                }
            }
        });
        if (surface != null) {
            bindSurface(surface);
        }
        CameraLog.d(TAG, "camera %d opened: %s", cameraId, config);
        if (listener != null) {
            listener.onCameraOpened(this, camera, config);
        }
    }

    /** Shows the preview on the surface and starts it. */
    public void bindSurface(GLSurfaceView view) {
        surface = view;
        if (camera == null) {
            return;
        }
        try {
            if (view != null) {
                camera.getCamera().setPreviewDisplay(view.getHolder());
            }
            camera.getCamera().startPreview();
        } catch (IOException | RuntimeException e) {
            fail(CameraException.PREVIEW_FAILED, "相机预览失败", e);
        }
    }

    public void close() {
        if (camera == null) {
            return;
        }
        Camera raw = camera.getCamera();
        raw.setPreviewCallback(null);
        raw.stopPreview();
        raw.release();
        camera = null;
        if (listener != null) {
            listener.onCameraClosed(this);
        }
    }

    private void fail(int code, String message, Throwable cause) {
        CameraLog.e(TAG, cause, "%s (%d)", message, code);
        if (errorCallback != null) {
            errorCallback.onError(new CameraException(code, message, cause));
        }
    }
}
