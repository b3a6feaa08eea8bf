package app.camera.device.legacy;

import android.hardware.Camera;

import app.camera.device.CameraInstance;

/** A camera opened through the android.hardware.Camera API. */
public class LegacyCamera implements CameraInstance {
    public final Camera camera;
    public final int cameraId;
    public final int orientation;

    public LegacyCamera(Camera camera, int cameraId, int orientation) {
        this.camera = camera;
        this.cameraId = cameraId;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    @Override
    public int getCameraId() {
        return cameraId;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }
}
