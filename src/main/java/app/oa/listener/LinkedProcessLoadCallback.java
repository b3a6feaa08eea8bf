/*
 * Handles a page of linked processes from the server. On a "true" result, the page goes into
 * either the filtered candidate list or the main list, depending on whether a filter is active.
 * The refresh and load-more indicators are then closed, the matching page counter advances,
 * selected marks are reapplied, and the no-result hint or the adapter is updated. Any other result
 * only closes the indicators. The refresh flag given at construction decides whether the page
 * replaces the list or extends it.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;

import app.net.ApiCallback;
import java.util.List;

public class LinkedProcessLoadCallback extends ApiCallback<BaseRespone<List<LinkedProcessBean>>> {
    public final LinkedProcessActivity activity;
    /**
     * When true, the page replaces the list. When false, it is appended as the next page.
     */
    public final boolean refresh;

    public LinkedProcessLoadCallback(LinkedProcessActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void success(BaseRespone<List<LinkedProcessBean>> response) throws Exception {
        if ("true".equals(response.getResult())) {
            updateList(
                    LinkedProcessActivity.isFiltered(activity)
                            ? LinkedProcessActivity.getCandidateList(activity)
                            : LinkedProcessActivity.getDataList(activity),
                    response.getData(),
                    response.getTotalcount()
            );
        } else {
            // On a failed result, loading more is still reported as available, so the user can try
            // again.
            if (refresh) {
                LinkedProcessActivity.getRefreshLayout(activity).refreshComplete();
            }
            LinkedProcessActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
        }
    }

    public final void updateList(List<LinkedProcessBean> oldList,
                            List<LinkedProcessBean> newList,
                            int totalCount) {
        if (refresh) {
            oldList.clear();
            oldList.addAll(newList);
            LinkedProcessActivity.getRefreshLayout(activity).refreshComplete();
            // After a refresh, more pages are always assumed, even if the first page already holds
            // every item.
            LinkedProcessActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
        } else {
            oldList.addAll(newList);
            // With a totalCount of 25 and 20 items held, loading more stays on; once 25 or more
            // are held, it turns off.
            if (oldList.size() < totalCount) {
                LinkedProcessActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
            } else {
                LinkedProcessActivity.getLoadMoreContainer(activity).loadMoreFinish(false, false);
            }
        }

        if (LinkedProcessActivity.isFiltered(activity)) {
            // The counter advances after every successful page, including a refresh, so the next
            // load asks for the page after this one.
            LinkedProcessActivity.nextFilterPageNo(activity);
        } else {
            LinkedProcessActivity.nextPageNo(activity);
        }

        // Selection marks are reapplied to the whole list, because newly added items may already
        // be among the selected ones.
        LinkedProcessActivity.triggerMarkSelected(activity, oldList, LinkedProcessActivity.getSelectedList(activity));

        // The empty-search hint shows only in filter mode and only when the list ended up empty.
        if (LinkedProcessActivity.isFiltered(activity) && oldList.size() == 0) {
            LinkedProcessActivity.getNoSearchDataLayout(activity).setVisibility(View.VISIBLE);
            LinkedProcessActivity.getNoSearchResultText(activity).setText(String.format("未搜索到“%s”相关结果", LinkedProcessActivity.getFilterCondition(activity)));
        } else {
            LinkedProcessActivity.getNoSearchDataLayout(activity).setVisibility(View.GONE);
        }

        // In filter mode, or when link mode is off, the list is handed to the adapter again.
        // Otherwise the adapter is only notified of the change.
        if (LinkedProcessActivity.isFiltered(activity) || !LinkedProcessActivity.getLinkMode(activity)) {
            LinkedProcessActivity.getAdapter(activity).setItems(oldList);
        } else {
            LinkedProcessActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
