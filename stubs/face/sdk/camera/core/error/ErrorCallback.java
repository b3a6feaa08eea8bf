/*
 * Stand-in for the face camera SDK's ErrorCallback (face.sdk.camera.core.error, a renamed vendor
 * package, not served anywhere): told of camera errors.
 */
package face.sdk.camera.core.error;

public interface ErrorCallback {
    void onError(ErrorInfo error);
}
