/*
 * Stand-in for WeBank's GetFaceActiveCompareType (com.webank.facelight.Request, WeBank face SDK,
 * not served on Maven Central): the server's answer naming the live-check actions.
 */
package com.webank.facelight.Request;

public class GetFaceActiveCompareType {
    public static class GetFaceCompareTypeResponse {
        public String code;
        public String msg;
        public Result result;
    }

    public static class Result {
        public String activeType;
    }
}
