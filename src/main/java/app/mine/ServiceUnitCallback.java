/*
 * Parses a service-unit list response and hands the result to UserServiceManager, which posts it
 * as a sticky EventBus event, so a subscriber that registers later still receives the latest
 * result. A failed request posts a result with false, an empty source and a null list.
 */
package app.mine;

import com.jalverix.quarolor.bean.ServiceUnitItem;

import app.auth.ServiceUnitResult;
import app.net.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务单位列表回调，结果以粘性事件发布
 */
public class ServiceUnitCallback extends ApiCallback<ResponseBody> {
    /**
     * Only its postEvent is called, from both the failure and success paths.
     */
    public final UserServiceManager listener;

    public ServiceUnitCallback(UserServiceManager listener) {
        this.listener = listener;
    }

    @Override
    public void failure() {
        super.failure();
        listener.postEvent(new ServiceUnitResult(false, "", null));
    }

    @Override
    public void success(ResponseBody json) throws Exception {
        List<ServiceUnitItem> serviceUnitList = new ArrayList<>();

        // ResponseBody.string() consumes the body, so it is read and parsed once here.
        JSONObject responseJson = new JSONObject(json.string());
        if (responseJson.optBoolean("result")) {
            JSONArray listArray = responseJson.optJSONArray("list");
            // Items are collected only when "result" is true; any missing field becomes an empty
            // string.
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject unitJson = listArray.getJSONObject(i);
                serviceUnitList.add(new ServiceUnitItem(
                        unitJson.optString("serviceid", ""),
                        unitJson.optString("companyname", ""),
                        unitJson.optString("taxnum", "")));
            }
        }
        // Posted even when result is false, then with an empty list and "remote" as the source,
        // whereas failure() passes a null list.
        listener.postEvent(new ServiceUnitResult(responseJson.optBoolean("result"), "remote", serviceUnitList));
    }
}
