/*
 * Stand-in for WeBank's FaceVerifyConfig (com.webank.facelight.config, WeBank face SDK, not served
 * on Maven Central): the face screens' settings and the camera facts they record.
 */
package com.webank.facelight.config;

public class FaceVerifyConfig {
    private static final FaceVerifyConfig INSTANCE = new FaceVerifyConfig();

    private int cameraFacing;
    private int curCameraFacing;
    private int cameraOrientation;

    public static FaceVerifyConfig getInstance() {
        return INSTANCE;
    }

    /** Debug figures are not drawn on the face screens. */
    public boolean displayInfoInUI() {
        return false;
    }

    /** There is no media encoder here. */
    public boolean useMediaCodec() {
        return false;
    }

    public void setCameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public void setCurCameraFacing(int curCameraFacing) {
        this.curCameraFacing = curCameraFacing;
    }

    public void setCameraOrientation(int cameraOrientation) {
        this.cameraOrientation = cameraOrientation;
    }

    public String getTag() {
        return "facing=" + cameraFacing + ",cur=" + curCameraFacing + ",orientation=" + cameraOrientation;
    }
}
