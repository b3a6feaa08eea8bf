package app.face.result;

import android.hardware.Camera;

import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.normal.tools.WLogger;

import app.camera.CameraListener;
import app.camera.config.CameraConfig;
import app.camera.device.CameraDevice;
import app.camera.device.CameraInstance;
import app.camera.device.legacy.LegacyCamera;

/**
 * After the camera opens, copies its preview size, orientation and facing into the presenter and
 * shared config, then signals ready.
 */
public class CameraOpenedListener extends CameraListener {
   public final FaceReadFragment presenter;

   public CameraOpenedListener(FaceReadFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onCameraClosed(CameraDevice device) {
      super.onCameraClosed(device);
   }

   @Override
   public void onCameraOpened(CameraDevice device, CameraInstance instance, CameraConfig config) {
      super.onCameraOpened(device, instance, config);
      WLogger.d("FaceReadFragment", "cameraOpened ,previewSize=" + config.getPreviewSize().toString());
      FaceReadFragment.setPreviewWidth(presenter, config.getPreviewSize().getWidth());
      FaceReadFragment.setPreviewHeight(presenter, config.getPreviewSize().getHeight());
      // The surface is bound only once the camera is open and the preview size is known.
      FaceReadFragment.getCameraManager(presenter).bindSurface(FaceReadFragment.getGlSurfaceView(presenter));
      // Assumes a legacy camera instance; any other type makes this cast throw ClassCastException.
      LegacyCamera legacyCamera = (LegacyCamera) instance;
      FaceReadFragment.setPreviewOrientation(presenter, legacyCamera.getOrientation());
      Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
      // Facing and sensor orientation come from the system camera info for the stored camera id,
      // not from the opened instance.
      Camera.getCameraInfo(FaceReadFragment.getCameraId(presenter), cameraInfo);
      FaceReadFragment.setCameraFacing(presenter, cameraInfo.facing);
      FaceReadFragment.setCameraOrientation(presenter, cameraInfo.orientation);
      WLogger.d("FaceReadFragment", "cameraInfo.orientation =" + cameraInfo.orientation);
      FaceReadFragment.setCameraData(presenter, legacyCamera.getCamera(), FaceReadFragment.getOrientation(presenter));
      // Camera facing is always stored as 1, whatever the real facing is; the current facing is
      // stored separately.
      FaceVerifyConfig.getInstance().setCameraFacing(1);
      FaceVerifyConfig.getInstance().setCurCameraFacing(FaceReadFragment.getCurCameraFacing(presenter));
      FaceVerifyConfig.getInstance().setCameraOrientation(FaceReadFragment.getOrientation(presenter));
      WLogger.d("FaceReadFragment", "cameraOpened ,tag=" + FaceVerifyConfig.getInstance().getTag());
      // Called last, so all the state set above is in place when the presenter reacts.
      presenter.onCameraReady();
   }
}
