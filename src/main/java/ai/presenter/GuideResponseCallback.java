/*
 * Parses the help-guide reply. When the JSON has a "content" array, each element becomes a
 * TaskInfo, and the list and the "version" string are stored in the presenter's message store. The
 * UI is then told to show the guide, using the visibility and force flag carried by the owning
 * GuideRequestCallback. A reply without "content" changes nothing.
 */
package ai.presenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import ai.bean.TaskInfo;
import app.net.ApiCallback;

public class GuideResponseCallback extends ApiCallback<ResponseBody> {

    public final GuideRequestCallback owner;

    public GuideResponseCallback(GuideRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject rspJson = new JSONObject(body.string());
        if (rspJson.has("content")) {
            List<TaskInfo> guides = new ArrayList<>();
            JSONArray array = rspJson.optJSONArray("content");
            for (int i=0; i<array.length(); i++) {
                guides.add(new TaskInfo(array.optJSONObject(i)));
            }
            VoicePresenter.getMessageStore(owner.presenter).setSessionTag(rspJson.optString("version"));
            VoicePresenter.getMessageStore(owner.presenter).setSortItems(guides);
            // Shows the list read back from the store, the one just saved.
            VoicePresenter.getUi(owner.presenter).helpGuideVisible(owner.visibility, null, VoicePresenter.getMessageStore(owner.presenter).getSortItems(), owner.forceShow);
        }
    }
}
