/*
 * Stand-in for WeBank's WbCloudFaceVerifySdk (com.webank.facelight.tools, WeBank face SDK, not
 * served on Maven Central): the state of one face verification, kept in memory. Nothing in this
 * build starts a verification, so no order, compare mode or result listener is ever set, and this
 * class never reports a face as verified (that answer would come from the compare server's
 * response, which the app's own screens read).
 */
package com.webank.facelight.tools;

import com.webank.facelight.contants.WbFaceVerifyResult;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private FaceVerifyResultListener resultListener;
    private String orderNo;
    private String compareMode;
    private String colorMode;
    private String activityTypes;
    private int retryCount;
    private boolean finishedVerify;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public FaceVerifyResultListener getWbFaceVerifyResultListener() {
        return resultListener;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCompareMode() {
        return compareMode;
    }

    public String getColorMode() {
        return colorMode;
    }

    public void setActivityTypes(String activityTypes) {
        this.activityTypes = activityTypes;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /** Whether the light-mode screen compares the light sensor's reading: no sensor check here. */
    public boolean isLightSensor() {
        return false;
    }

    /** The lux at or below which the room counts as too dark. */
    public String getLightLux() {
        return "40";
    }

    /** Where the verification video is written; none is set here, so the screen picks its own. */
    public String getVideoPath() {
        return null;
    }

    public void setIsFinishedVerify(boolean finishedVerify) {
        this.finishedVerify = finishedVerify;
    }

    /** Receives the outcome of a verification. */
    public interface FaceVerifyResultListener {
        void onFinish(WbFaceVerifyResult result);
    }
}
