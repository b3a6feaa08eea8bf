/*
 * Stand-in for WeBank's GetFaceCompareResultReflectMode (com.webank.facelight.Request, WeBank face SDK,
 * not served on Maven Central): the compare server's answer in this mode, as the app reads it.
 */
package com.webank.facelight.Request;

public class GetFaceCompareResultReflectMode {
    public static class GetResultReflectModeResponse {
        public String code;
        public String msg;
        public Result result;
    }

    public static class Result {
        public String retry;
        public String liveRate;
        public String similarity;
        public String sign;
    }
}
