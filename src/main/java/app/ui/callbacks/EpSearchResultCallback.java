/*
 * Handles responses of a paged search for related company users. On failure it ends loading and
 * shows a message. On success it parses the JSON body, then fills or extends the list adapter
 * depending on whether this is the first page. It also updates the empty and load-more states, and
 * advances the activity's page counter only when results arrived. Page and keyword are fixed per
 * instance, so each request needs its own callback.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.ui.activity.EpSearchActivity;
import com.jalverix.quarolor.mine.db.entity.RelatedCompanyUserEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;

public class EpSearchResultCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final EpSearchActivity activity;

    public final int page;

    public final String keyword;

    public EpSearchResultCallback(
        EpSearchActivity activity,
        int page,
        String keyword
    ) {
        super();

        this.activity = activity;
        this.page = page;
        this.keyword = keyword;
    }

    @Override
    public void failure() {
        super.failure();
        EpSearchActivity.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        EpSearchActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
        BaseActivity.show(((BaseActivity) activity).mContext, "");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void success(okhttp3.ResponseBody body) throws Exception {
        final JSONObject json = new JSONObject(body.string());
        // Only code 200 counts as success; a missing code defaults to -1 and takes the error
        // branch, which shows the server's message.
        if (200 == json.optInt("code", -1)) {
            EpSearchActivity.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            JSONArray itemsJSON = json.optJSONObject("data").optJSONObject("body").optJSONArray("userList");
            List<RelatedCompanyUserEntity> items = new ArrayList();
            for (int i = 0; i < itemsJSON.length(); ++i) {
                items.add(new RelatedCompanyUserEntity(itemsJSON.optJSONObject(i)));
            }
            // Page 0 replaces the adapter contents, or switches to the no-data status when nothing
            // came back; later pages append instead.
            if (page == 0) {
                if (!items.isEmpty()) {
                    EpSearchActivity.getAdapter(activity).setItems(items);
                } else {
                    EpSearchActivity.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.NODATA);
                    EpSearchActivity.getStatusView(activity).setNotDataText(
                        String.format("", keyword)
                    );
                }
            } else {
                if (!items.isEmpty()) {
                    EpSearchActivity.getAdapter(activity).addItems(items);
                }
                // For later pages an empty result passes (true, false) and a non-empty one passes
                // (false, true), so the two flags are always opposite.
                EpSearchActivity.getLoadMoreContainer(activity).loadMoreFinish(items.isEmpty(), !items.isEmpty());
                // An empty page: cube-sdk's default footer shows its own "no more data" text on
                // loadMoreFinish(true, false) (the library's container has no setText).
            }
            if (!items.isEmpty()) {
                // The counter moves only on non-empty results: if page 2 returns 5 users, the next
                // request is page 3, while an empty page leaves it at 2.
                EpSearchActivity.setPage(activity, page + 1);
            }
        } else {
            EpSearchActivity.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.NETWORKERROR);
            BaseActivity.show(((BaseActivity) activity).mContext, json.optString("message"));
        }
    }
}
