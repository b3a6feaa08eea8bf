package app.camera.device;

/** An opened camera. */
public interface CameraInstance {
    int getCameraId();

    /** How far the camera's image is turned from the display's natural orientation, in degrees. */
    int getOrientation();
}
