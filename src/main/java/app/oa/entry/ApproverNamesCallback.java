/*
 * Reads an approver response as JSON: with code 200 it collects each data row's name in order and,
 * when at least one was found, passes the list to setSelectedItems on the owner's view; any other
 * code changes nothing.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;

public class ApproverNamesCallback extends ApiCallback<ResponseBody> {
    public final PayConfirmPresenter owner;

    public ApproverNamesCallback(PayConfirmPresenter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void success(ResponseBody value) throws Exception {
        String payload = value.string();
        JSONObject responseJSON = new JSONObject(payload);
        int code = responseJSON.optInt("code");

        if (code == 200) {
            ArrayList<String> approverNameArray = new ArrayList<>();
            // With code 200, data must be present: optJSONArray returns null otherwise and
            // rows.length() throws.
            JSONArray rows = responseJSON.optJSONArray("data");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                // A row without name adds an empty string.
                approverNameArray.add(row.optString("name"));
            }

            if (!approverNameArray.isEmpty()) {
                PayConfirmPresenter.getView(owner).setSelectedItems(approverNameArray);
            }
        }
    }
}
