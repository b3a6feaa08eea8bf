/*
 * Delivers the complaint-status reply to a SensitiveContentAlert: the body is read as text, logged
 * with the id this callback was created with, parsed as JSON and passed to onComplaintStatus.
 */
package app.call;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class PolicyJsonCallback extends ApiCallback<ResponseBody> {
    public final SensitiveContentAlert alert;
    public final String sessionKey;

    public PolicyJsonCallback(SensitiveContentAlert alert, String sessionKey) {
        this.alert = alert;
        this.sessionKey = sessionKey;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
    }

    @Override
    public void success(ResponseBody value) throws Exception {
        // new String(bytes) decodes with the platform default charset; a body that is not valid
        // JSON makes the JSONObject constructor throw out of success.
        String json = new String(value.bytes());
        SensitiveContentAlert.log.info(sessionKey + ", " + json);
        alert.onComplaintStatus(new JSONObject(json));
    }
}
