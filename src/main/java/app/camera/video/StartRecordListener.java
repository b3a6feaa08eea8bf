package app.camera.video;

public interface StartRecordListener {
    void onRecordStarted(RecordResult result);
}
