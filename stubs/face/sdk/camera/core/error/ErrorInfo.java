/*
 * Stand-in for the face camera SDK's ErrorInfo (face.sdk.camera.core.error, a renamed vendor
 * package, not served anywhere): a camera error with its code.
 */
package face.sdk.camera.core.error;

public class ErrorInfo extends Exception {
    private int code;
    private String message;

    public ErrorInfo() {
    }

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
