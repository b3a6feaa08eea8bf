/*
 * Stand-in for the face camera SDK's CameraConfigurer (face.sdk.camera.core.config.params, a
 * renamed vendor package, not served anywhere): lets the app adjust the camera parameters.
 */
package face.sdk.camera.core.config.params;

import android.hardware.Camera;

public interface CameraConfigurer {
    void configure(Camera.Parameters parameters, CameraSetting setting);
}
