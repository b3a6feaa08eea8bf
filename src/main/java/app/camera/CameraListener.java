package app.camera;

import app.camera.config.CameraConfig;
import app.camera.device.CameraDevice;
import app.camera.device.CameraInstance;

/** Told when the camera of a CameraDevice has opened (with the settings it runs with) or closed. */
public abstract class CameraListener {
    public void onCameraOpened(CameraDevice device, CameraInstance instance, CameraConfig config) {
    }

    public void onCameraClosed(CameraDevice device) {
    }
}
