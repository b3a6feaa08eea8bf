/*
 * Stand-in for WeBank's WbCloudFaceNoFaceListener (com.webank.facelight.listerners, WeBank face
 * SDK, not served on Maven Central): told when the face leaves the frame during the live check.
 */
package com.webank.facelight.listerners;

public interface WbCloudFaceNoFaceListener {
    void onDetectNoFaceInFaceLive();
}
