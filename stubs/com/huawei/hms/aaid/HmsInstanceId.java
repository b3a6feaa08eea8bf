/*
 * Stand-in for Huawei HMS's HmsInstanceId (com.huawei.hms.aaid, HMS push, served only from
 * Huawei's repository). There are no HMS services here: nothing registers and the push token is
 * absent (an empty string, which the app does not store).
 */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        return "";
    }
}
