/*
 * Handles the group-file search response. It ends the pull-to-refresh, hands the data to the
 * activity on success, or shows the server message or a network-error status on failure.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import app.net.ApiCallback;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.ui.activity.GroupFileSearchActivity;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public class GroupFileSearchCallback extends ApiCallback<ResponseBody> {
    public final GroupFileSearchActivity activity;
    public final String keyword;
    public final int searchType;

    public GroupFileSearchCallback(GroupFileSearchActivity activity, String keyword, int searchType) {
        this.activity = activity;
        this.keyword = keyword;
        this.searchType = searchType;
    }

    @Override
    public void success(ResponseBody bodyResp) throws Exception {
        // A response that arrives after the activity is finishing or destroyed is dropped before
        // any view is touched.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        GroupFileSearchActivity.getRefreshLayout(activity).refreshComplete();
        JSONObject resp = new JSONObject(bodyResp.string());
        GroupFileSearchActivity.getLogger().debug(resp.toString());
        boolean result = resp.optBoolean("result");

        if (result) {
            // Stale responses are discarded. If the user has typed a new keyword since this
            // request was made, only the newer request's results are applied.
            if (!TextUtils.equals(keyword, GroupFileSearchActivity.getKeyword(activity))) {
                return;
            }

            activity.onFilesLoaded(searchType, keyword, resp.getJSONObject("data"));
        } else {
            // On a server-side failure the server message is shown, and the status is set to
            // complete rather than error.
            BaseActivity.show(activity.mContext, resp.getString("message"));
            GroupFileSearchActivity.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        }
    }

    @Override
    public void failure() {
        GroupFileSearchActivity.getRefreshLayout(activity).refreshComplete();
        // A transport failure shows the network-error status.
        GroupFileSearchActivity.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.NETWORKERROR);
    }
}
