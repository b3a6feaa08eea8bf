/*
 * Stand-in for WeBank's GetFaceCompareResultMidMode (com.webank.facelight.Request, WeBank face SDK,
 * not served on Maven Central): the compare server's answer in this mode, as the app reads it.
 */
package com.webank.facelight.Request;

public class GetFaceCompareResultMidMode {
    public static class GetResultMidModeResponse {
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
