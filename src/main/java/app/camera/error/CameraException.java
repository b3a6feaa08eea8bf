package app.camera.error;

/**
 * A camera failure. Codes: 1 the camera could not be opened, 3 no permission, 11 the preview
 * could not start, 21 recording failed.
 */
public class CameraException extends Exception {
    public static final int OPEN_FAILED = 1;
    public static final int NO_PERMISSION = 3;
    public static final int PREVIEW_FAILED = 11;
    public static final int RECORD_FAILED = 21;

    public final int code;

    public CameraException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
