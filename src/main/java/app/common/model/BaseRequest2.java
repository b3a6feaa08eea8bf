package app.common.model;

/**
 * Base of the small event and request objects passed around the app: whether the thing they
 * report succeeded, and a message (a tag, a token or a server message, depending on the subclass).
 */
public abstract class BaseRequest2 {
    public final boolean success;

    public final String message;

    public BaseRequest2(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
