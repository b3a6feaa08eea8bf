/*
 * Stand-in for the face camera SDK's CameraSetting (face.sdk.camera.core.config.params, a renamed
 * vendor package, not served anywhere): the camera settings handed to a CameraConfigurer; the app
 * reads none of them.
 */
package face.sdk.camera.core.config.params;

public class CameraSetting {
}
