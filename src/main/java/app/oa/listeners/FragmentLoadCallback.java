/*
 * Loads a page of approval items into the notification-assist fragment and updates its empty view,
 * load-more footer and pull-to-refresh state. Each entry becomes an OAApproveItem and is appended
 * to the fragment's current items, which are cleared first when the fragment's page index is 1. A
 * page of fewer than 10 entries ends load-more; an empty list then shows the no-record view, and
 * with postEventOnEmpty set a sticky OkResult may be posted. On failure, an error response or a
 * parse exception, load-more is finished with no further pages and any running refresh is stopped.
 */
package app.oa.listeners;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.OAApproveItem;
import com.jalverix.quarolor.oa.fragment.OANotiAssistFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.oa.event.OkResult;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class FragmentLoadCallback extends ApiCallback<ResponseBody> {
    public final OANotiAssistFragment fragment;
    /**
     * Allows the sticky event, which also needs the fragment's all-items list to be empty and its
     * list type to be 0.
     */
    public final boolean postEventOnEmpty;

    public FragmentLoadCallback(OANotiAssistFragment fragment, boolean postEventOnEmpty) {
        this.fragment = fragment;
        this.postEventOnEmpty = postEventOnEmpty;
    }

    @Override
    public void failure(Throwable t) {
        // The base handling runs first, then the footer and refresh indicator are reset.
        super.failure(t);
        OANotiAssistFragment.getLoadMoreContainer(fragment).loadMoreFinish(false, false);
        if (OANotiAssistFragment.getRefreshLayout(fragment).isRefreshing()) {
            OANotiAssistFragment.getRefreshLayout(fragment).refreshComplete();
        }
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        try {
            String json = result.string();
            // An empty body returns at once, and the footer and refresh state stay as they were.
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject obj = new JSONObject(json);
            // A response succeeds when result is true or code reads "200"; optString turns a
            // numeric 200 into "200", so either form of code matches.
            if (obj.optBoolean("result") || "200".equals(obj.optString("code"))) {
                JSONArray dataArray = obj.getJSONArray("data");
                List<OAApproveItem> datas1 = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    // The cast throws if an element is not an object; the catch below treats that
                    // like a failure.
                    JSONObject jsonObject = (JSONObject) dataArray.get(i);
                    OAApproveItem item = new OAApproveItem(jsonObject);
                    datas1.add(item);
                }

                // Page 1 means a fresh load, so the old rows are dropped before the new page is
                // appended, and the adapter is notified of the cleared list at once.
                if (OANotiAssistFragment.getPageIndex(fragment) == 1) {
                    OANotiAssistFragment.getCurrentItems(fragment).clear();
                    OANotiAssistFragment.getAdapter(fragment).notifyDataSetChanged();
                }
                OANotiAssistFragment.getCurrentItems(fragment).addAll(datas1);
                if (OANotiAssistFragment.getCurrentItems(fragment).size() != 0) {
                    OANotiAssistFragment.getEmptyLayout(fragment).setVisibility(View.GONE);
                    OANotiAssistFragment.getAdapter(fragment).notifyDataSetChanged();
                }
                //当前返回数量小于10则认为是最后一页
                if (dataArray.length() < 10) {
                    // The second argument is false here and true in the else branch, so it says
                    // whether more pages follow. For example, 7 entries end paging, while exactly
                    // 10 keep it open, and a later empty page ends it.
                    OANotiAssistFragment.getLoadMoreContainer(fragment).loadMoreFinish(false, false);

                    // The no-record view and the hidden footer apply only when nothing has
                    // accumulated across pages.
                    if (OANotiAssistFragment.getCurrentItems(fragment).size() == 0) {
                        OANotiAssistFragment.getEmptyLayout(fragment).setVisibility(View.VISIBLE);
                        OANotiAssistFragment.getEmptyText(fragment).setText(R.string.no_record);
                        OANotiAssistFragment.getLoadMoreContainer(fragment).setVisibility(View.GONE);
                    }
                    //全部数据为空且类型为0时发送粘性事件
                    if (postEventOnEmpty && OANotiAssistFragment.getAllItems(fragment).size() == 0
                            && OANotiAssistFragment.getListType(fragment) == 0) {
                        // postSticky keeps the event in EventBus, so a subscriber that registers
                        // later still receives it.
                        EventBus.getDefault().postSticky(new OkResult(""));
                    }
                } else {
                    // More pages may follow, so the footer is shown again in case an earlier empty
                    // result had hidden it.
                    OANotiAssistFragment.getLoadMoreContainer(fragment).loadMoreFinish(false, true);
                    OANotiAssistFragment.getLoadMoreContainer(fragment).setVisibility(View.VISIBLE);
                }
                if (OANotiAssistFragment.getRefreshLayout(fragment).isRefreshing()) {
                    OANotiAssistFragment.getRefreshLayout(fragment).refreshComplete();
                }
            } else if (!obj.optBoolean("result")) {
                if (OANotiAssistFragment.getCurrentItems(fragment).size() == 0) {
                    OANotiAssistFragment.getEmptyLayout(fragment).setVisibility(View.VISIBLE);
                    OANotiAssistFragment.getEmptyText(fragment).setText(R.string.no_record);
                }
                AppUtils.showToast(fragment.getActivity(), obj.optString("message"));
                if (OANotiAssistFragment.getRefreshLayout(fragment).isRefreshing()) {
                    OANotiAssistFragment.getRefreshLayout(fragment).refreshComplete();
                }
                OANotiAssistFragment.getLoadMoreContainer(fragment).loadMoreFinish(false, false);
            }

        } catch (Exception e) {
            // This catches JSON errors and failures while reading the body, and resets the footer
            // and refresh state the same way failure does.
            e.printStackTrace();
            OANotiAssistFragment.getLoadMoreContainer(fragment).loadMoreFinish(false, false);
            if (OANotiAssistFragment.getRefreshLayout(fragment).isRefreshing()) {
                OANotiAssistFragment.getRefreshLayout(fragment).refreshComplete();
            }
        }
    }
}
