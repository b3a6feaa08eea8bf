package app.camera.video;

public interface StopRecordListener {
    void onRecordStopped(RecordResult result);
}
