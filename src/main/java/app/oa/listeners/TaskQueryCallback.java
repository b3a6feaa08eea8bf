/*
 * Loads one page of tasks into TaskFragment. A refresh reply replaces the list, resets the page to
 * 1, re-enables load-more and ends the pull-to-refresh. A load-more reply appends its items. In
 * both cases the fragment's page is advanced and the adapter receives the whole list, with
 * load-more stopped when nothing is left.
 */
package app.oa.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import app.net.ApiCallback;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.TaskFragment;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class TaskQueryCallback extends ApiCallback<okhttp3.ResponseBody> {

  public final TaskFragment fragment;

  /**
   * When refresh is true the list is replaced, and when it is false the new items are appended.
   */
  public final boolean refresh;
  /**
   * page is the page number that was requested, and it is compared with the server's pageCount to
   * detect the last page.
   */
  public final int page;
  public final String keyword;

  public TaskQueryCallback(TaskFragment fragment, boolean refresh, int page, String keyword) {
    this.fragment = fragment;
    this.refresh = refresh;
    this.page = page;
    this.keyword = keyword;
  }

  /**
   * A failed refresh only stops the pull-to-refresh. A failed load-more instead installs a
   * PayApplyConfirmClickListener built from this callback as the adapter's load-more click
   * handler.
   */
  @Override public void failure() {
    if (refresh) {
      TaskFragment.getRefreshLayout(fragment).refreshComplete();
    } else {
      fragment.adapter.setLoadMoreClickListener(new PayApplyConfirmClickListener(this));
    }
  }

  @Override public void success(okhttp3.ResponseBody data) throws Exception {
    JSONObject object = new JSONObject(data.string());
    if ("200".equals(object.optString("code"))) {
      JSONObject jsonObject = object.optJSONObject("data");
      if (refresh) {
        fragment.dataList.clear();
        // The page is set to 1 here, and nextPage at the end then advances it from that value.
        TaskFragment.setPage(fragment, 1);
        fragment.adapter.setLoadMoreEnabled(true);
        TaskFragment.getRefreshLayout(fragment).refreshComplete();
        Type type = new TaskListTypeToken(this).getType();
        JSONObject dataObj = object.optJSONObject("data");
        // Gson reads the queryList text from data into a list using the type from the type token.
        fragment.dataList = new Gson().fromJson(dataObj.optString("queryList"), type);
        // If an empty result comes back while a search theme is set, the no-data text is filled
        // from the search_theme format with that theme.
        if (fragment.dataList.size() == 0) {
          if (!TextUtils.isEmpty(TaskFragment.getSearchTheme(fragment))) {
            String no_theme = fragment.getResources().getString(R.string.search_theme);
            TaskFragment.getNoDataText(fragment).setText(String.format(no_theme, TaskFragment.getSearchTheme(fragment)));
          }
        }
      } else {
        Type type = new TaskListTypeTokenAlt(this).getType();
        JSONObject dataObj = object.optJSONObject("data");
        List reloadList = new Gson().fromJson(dataObj.optString("queryList"), type);
        fragment.dataList.addAll(reloadList);
      }
      TaskFragment.nextPage(fragment);
      // Load-more stops when the list is empty or the requested page equals pageCount. For
      // example, page 3 with pageCount "3" stops it and page 2 keeps it on. An empty pageCount
      // skips the page check.
      if (fragment.dataList.size() == 0
          || (!TextUtils.isEmpty(jsonObject.optString("pageCount"))
          && Integer.parseInt(jsonObject.optString("pageCount")) == page)) {
        fragment.adapter.setNoMoreData();
      }
      fragment.adapter.setItems(fragment.dataList);
    } else {
      // A non-200 reply toasts the server message. A refresh also stops its pull-to-refresh, but
      // unlike failure(), a load-more gets no click handler here.
      Toast.makeText(fragment.getActivity(), object.optString("message"), Toast.LENGTH_LONG).show();
      if (refresh) {
        TaskFragment.getRefreshLayout(fragment).refreshComplete();
      }
    }
  }
}
