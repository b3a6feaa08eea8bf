package app.camera.error;

public interface CameraErrorCallback {
    void onError(CameraException error);
}
