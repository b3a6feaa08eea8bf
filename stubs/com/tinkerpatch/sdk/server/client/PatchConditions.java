/*
 * Stand-in for the TinkerPatch SDK's check of the conditions a patch sets on the device
 * (com.tinkerpatch.sdk, not served on Maven Central). This build knows no device properties to match,
 * so only a patch without conditions is for this client.
 */
package com.tinkerpatch.sdk.server.client;

import android.text.TextUtils;

public class PatchConditions {
    public boolean check(String conditions) {
        return TextUtils.isEmpty(conditions);
    }
}
