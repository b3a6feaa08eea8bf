package app.camera.video;

/** How a start or stop of recording went, and the file recorded to. */
public class RecordResult {
    public final boolean success;
    public final String path;
    public final Throwable error;

    public RecordResult(boolean success, String path, Throwable error) {
        this.success = success;
        this.path = path;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getPath() {
        return path;
    }

    public Throwable getError() {
        return error;
    }
}
