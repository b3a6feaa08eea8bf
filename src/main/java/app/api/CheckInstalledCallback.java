/*
 * Parses the server's reply about installed items into a list of TCheckInstalled and posts it as a
 * CheckInstalledResult through the presenter. A true "result" posts the list with the fixed
 * message "成功". A false one posts the server "msg" with a null list, and a network failure posts
 * an empty message with a null list.
 */
package app.api;

import com.jalverix.quarolor.crm.bean.TCheckInstalled;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.event.CheckInstalledResult;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

public class CheckInstalledCallback extends ApiCallback<ResponseBody> {
    public final CrmController presenter;

    public CheckInstalledCallback(CrmController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure() {
        super.failure();
        presenter.postEvent(new CheckInstalledResult(false, "", null));
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String rspns = body.string();
        JSONObject jsonObject = new JSONObject(rspns);
        boolean success = jsonObject.optBoolean("result");
        if (success) {
            List<TCheckInstalled> checkInstalledList = new ArrayList<>();
            // A missing "data" array posts an empty list.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // The null check sits in the loop condition, so a missing array simply skips the loop.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and that null
                // is handed to the TCheckInstalled constructor as is.
                TCheckInstalled checkInstalled = new TCheckInstalled(jsonArray.optJSONObject(i));
                checkInstalledList.add(checkInstalled);
            }
            presenter.postEvent(new CheckInstalledResult(true, "成功", checkInstalledList));

        } else {
            // The failure result carries null rather than an empty list, so subscribers can tell
            // an error apart from a reply with no entries.
            presenter.postEvent(new CheckInstalledResult(false, jsonObject.optString("msg"), null));
        }
    }
}
