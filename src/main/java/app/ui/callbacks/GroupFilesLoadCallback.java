/*
 * Handles the group file list response for GroupFilesActivity. It ends the pull-to-refresh, parses
 * the body as JSON, and then either hands the data object to onFilesLoaded with the requested mode
 * or shows the server message. A transport failure shows the network-error status.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.ui.activity.GroupFilesActivity;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class GroupFilesLoadCallback extends ApiCallback<ResponseBody> {
    public final GroupFilesActivity activity;
    public final int mode;

    public GroupFilesLoadCallback(GroupFilesActivity groupFilesActivity, int mode) {
        this.activity = groupFilesActivity;
        this.mode = mode;
    }

    @Override
    public void failure() {
        GroupFilesActivity.getRefreshLayout(activity).refreshComplete();
        GroupFilesActivity.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.NETWORKERROR);
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        // A reply that arrives after the activity is gone is dropped before any view is touched.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        GroupFilesActivity.getRefreshLayout(activity).refreshComplete();
        JSONObject resultJson = new JSONObject(result.string());
        GroupFilesActivity.getLogger().debug(resultJson.toString());
        // optBoolean counts a missing result key as false. getJSONObject and getString throw if
        // their keys are absent, and success passes that exception on.
        if (resultJson.optBoolean("result")) {
            activity.onFilesLoaded(mode, resultJson.getJSONObject("data"));
            return;
        }
        BaseActivity.show(activity.mContext, resultJson.getString("message"));
        GroupFilesActivity.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
    }
}
