/*
 * Loads pages of copy recipients for MakeCopyDetailActivity, turning each JSON list entry into a
 * SortItem that is appended to the activity's item list. A refresh first clears the list, sets the
 * page index to 1 and re-enables load-more. Every page with a true result then moves the page
 * index on through nextPageIndex. Load-more stops when the list is empty or its size equals
 * aCount. On failure a refresh only ends the spinner, while a load-more installs a
 * RetryClickListener that queries again through this callback's activity.
 */
package app.oa.listener;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.net.ApiCallback;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CopyDetailListCallback extends ApiCallback<ResponseBody> {

    /**
     * Package-private so RetryClickListener can call query on the same activity.
     */
    final MakeCopyDetailActivity activity;
    private final boolean refresh;

    public CopyDetailListCallback(MakeCopyDetailActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void failure() {
        if (refresh) {
            MakeCopyDetailActivity.getRefreshLayout(activity).refreshComplete();
        } else {
            // The page index is not moved on failure, so the retry requests the same page.
            activity.adapter.setLoadMoreClickListener(new RetryClickListener(this));
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void success(ResponseBody data) throws Exception {
        JSONObject dataObject = new JSONObject(data.string());
        if ("true".equals(dataObject.optString("result"))) {
            if (refresh) {
                MakeCopyDetailActivity.getItems(activity).clear();
                // Set to 1 before nextPageIndex below moves it on.
                MakeCopyDetailActivity.setPageIndex(activity, 1);
                activity.adapter.setLoadMoreEnabled(true);
                MakeCopyDetailActivity.getRefreshLayout(activity).refreshComplete();
                JSONArray array = new JSONArray(dataObject.optString("list"));
                // The empty view is shown only when a refresh returns no entries.
                if (array.length() == 0) MakeCopyDetailActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            }
            MakeCopyDetailActivity.nextPageIndex(activity);

            JSONArray array = new JSONArray(dataObject.optString("list"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                SortItem item = new SortItem();
                item.setId(object.optString("ccId"));
                item.setName(object.optString("ccName"));
                item.setType(object.optString("ccType"));
                item.setPhoto(object.optString("photo"));
                item.setPost(object.optString("post"));
                MakeCopyDetailActivity.getItems(activity).add(item);
            }
            // Only an exact match with aCount stops loading. For example, with aCount 23,
            // load-more continues while fewer than 23 items are held and stops at 23.
            if (MakeCopyDetailActivity.getItems(activity).size() == 0 || MakeCopyDetailActivity.getItems(activity).size() == dataObject.optInt("aCount")) {
                activity.adapter.setNoMoreData();
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            if (refresh) MakeCopyDetailActivity.getRefreshLayout(activity).refreshComplete();
            // A false result shows the server's message in a long toast on both refresh and
            // load-more.
            Toast.makeText(MakeCopyDetailActivity.getContext(activity), dataObject.optString("message"), Toast.LENGTH_LONG).show();
        }
    }
}
