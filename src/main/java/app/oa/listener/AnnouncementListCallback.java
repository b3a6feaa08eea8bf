/*
 * Applies a page of announcement JSON to AnnouncementAct's shared notice list, adapter, empty
 * layout, load-more footer and refresh layout, all reached through the activity's static
 * accessors. The activity's page number decides whether the page replaces or extends the list.
 * Each path completes a running refresh. Each path also stops the load-more footer, except a
 * failed result whose body does not begin with "false".
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.View;

import app.net.ApiCallback;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.OANoticeItem;
import com.jalverix.quarolor.oa.activity.AnnouncementAct;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementListCallback extends ApiCallback<ResponseBody> {
    public final AnnouncementAct activity;

    public AnnouncementListCallback(AnnouncementAct activity) {
        this.activity = activity;
    }

    /**
     * A transport failure stops the footer with both flags false and closes the refresh indicator
     * only if it is showing.
     */
    @Override public void failure(Throwable throwable) {
        super.failure(throwable);
        throwable.printStackTrace();
        AnnouncementAct.getLoadMoreContainer(activity).loadMoreFinish(false, false);
        if (AnnouncementAct.getRefreshLayout(activity).isRefreshing()) {
            AnnouncementAct.getRefreshLayout(activity).refreshComplete();
        }
    }

    @Override public void success(ResponseBody responseBody) throws Exception {
        try {
            // The list is made visible before parsing, so it shows even when the response turns
            // out to be a failure.
            AnnouncementAct.getListView(activity).setVisibility(View.VISIBLE);
            String result = responseBody.string();
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optBoolean("result")) {
                // Items go into a temporary list first, so a missing "list" array or a non-object
                // element throws into the catch before the shared list changes.
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                List<OANoticeItem> temp = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemJson = (JSONObject) jsonArray.get(i);
                    OANoticeItem item = new OANoticeItem(itemJson);
                    temp.add(item);
                }
                // On page 1 the old items are dropped and the adapter notified before the new page
                // is appended; later pages only append.
                if (AnnouncementAct.getPageNo(activity) == 1) {
                    AnnouncementAct.getNoticeList(activity).clear();
                    AnnouncementAct.getAdapter(activity).notifyDataSetChanged();
                }
                AnnouncementAct.getNoticeList(activity).addAll(temp);
                if (AnnouncementAct.getNoticeList(activity).size() != 0) {
                    AnnouncementAct.getEmptyLayout(activity).setVisibility(View.GONE);
                    AnnouncementAct.getAdapter(activity).notifyDataSetChanged();
                }
                // An empty page stops paging. Example: page 1 empty with keyword "abc" shows the
                // empty layout with search_theme formatted with "abc" and hides the footer. Page 3
                // empty after 40 items keeps the list and only stops loading.
                if (jsonArray.length() == 0) {
                    AnnouncementAct.getLoadMoreContainer(activity).loadMoreFinish(false, false);
                    if (AnnouncementAct.getNoticeList(activity).size() == 0) {
                        AnnouncementAct.getEmptyLayout(activity).setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(AnnouncementAct.getKeyword(activity))) {
                            AnnouncementAct.getNoDataText(activity).setText(R.string.no_announcement);
                        } else {
                            AnnouncementAct.getNoDataText(activity).setText(String.format(activity.getResources().getString(R.string.search_theme), AnnouncementAct.getKeyword(activity)));
                        }
                        AnnouncementAct.getLoadMoreContainer(activity).setVisibility(View.GONE);
                    }
                } else {
                    // A page with items passes true as the second flag and keeps the footer
                    // visible so the next page can be requested.
                    AnnouncementAct.getLoadMoreContainer(activity).loadMoreFinish(false, true);
                    AnnouncementAct.getLoadMoreContainer(activity).setVisibility(View.VISIBLE);
                }
                if (AnnouncementAct.getRefreshLayout(activity).isRefreshing()) {
                    AnnouncementAct.getRefreshLayout(activity).refreshComplete();
                }
            } else {
                // A failed result only updates the list views when the raw body begins with "false";
                // any other failure body only ends the refresh.
                if (result.startsWith("false")) {
                    if (AnnouncementAct.getNoticeList(activity).size() == 0) {
                        AnnouncementAct.getEmptyLayout(activity).setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(AnnouncementAct.getKeyword(activity))) {
                            AnnouncementAct.getNoDataText(activity).setText(R.string.no_announcement);
                        } else {
                            AnnouncementAct.getNoDataText(activity).setText("未搜到“" + AnnouncementAct.getKeyword(activity) + "“相关结果");
                        }
                    }
                    AnnouncementAct.getLoadMoreContainer(activity).loadMoreFinish(false, false);
                }
                if (AnnouncementAct.getRefreshLayout(activity).isRefreshing()) {
                    AnnouncementAct.getRefreshLayout(activity).refreshComplete();
                }
            }
        } catch (Exception e) {
            // Any exception while reading or parsing the body, including from
            // responseBody.string(), stops the footer and closes the refresh.
            e.printStackTrace();
            AnnouncementAct.getLoadMoreContainer(activity).loadMoreFinish(false, false);
            if (AnnouncementAct.getRefreshLayout(activity).isRefreshing()) {
                AnnouncementAct.getRefreshLayout(activity).refreshComplete();
            }
        }
    }
}
