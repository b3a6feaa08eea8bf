/*
 * Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework, not served on Maven Central): the
 * signed-in user's data of one platform. Nobody signs in here, so it stays empty.
 */
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, Object> values = new HashMap<>();

    public String exportData() {
        return new JSONObject(values).toString();
    }
}
