/*
 * Stand-in for WeBank's WeReq (com.webank.mbank.wehttp, the face SDK's HTTP layer, not served on
 * Maven Central): one request, and the kind of error a failed one reports.
 */
package com.webank.mbank.wehttp;

public class WeReq {
    public enum ErrType {
    }
}
