/*
 * Stand-in for WeBank's request callback (com.webank.mbank.wehttp, the face SDK's HTTP layer, not
 * served on Maven Central).
 */
package com.webank.mbank.wehttp;

import java.io.IOException;

public abstract class BaseCallback {
    public abstract void onSuccess(WeReq weReq, Object response);

    public abstract void onFailed(WeReq weReq, WeReq.ErrType errType, int code, String msg, IOException e);
}
