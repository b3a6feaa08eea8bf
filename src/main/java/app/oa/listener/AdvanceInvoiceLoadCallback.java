/*
 * Takes one page of advance invoice requests for LinkedAdvanceInvoiceActivity. On a refresh the
 * page replaces the candidate list; on a load-more it is appended. In both cases the callback then
 * advances the activity's page index, re-marks candidates found in the selected list and redraws
 * the adapter. The refresh flag given at construction picks the path. The lists, page index, views
 * and adapter all belong to the activity and are reached through its static accessors.
 */
package app.oa.listener;

import android.view.View;

import app.net.ApiCallback;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;

import java.util.List;

public class AdvanceInvoiceLoadCallback extends ApiCallback<BaseRespone<List<AdvanceInvoiceDetailBean>>> {

    private final LinkedAdvanceInvoiceActivity activity;
    /**
     * True when the page comes from a pull-to-refresh and replaces the list; false when it is a
     * load-more page to be appended.
     */
    private final boolean refresh;

    public AdvanceInvoiceLoadCallback(LinkedAdvanceInvoiceActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void success(BaseRespone<List<AdvanceInvoiceDetailBean>> outPut) throws Exception {
        // A result other than "true" leaves the list and page index as they are and only ends
        // the pull.
        if ("true".equals(outPut.getResult())) {
            if (refresh) {
                LinkedAdvanceInvoiceActivity.getCandidateList(activity).clear();
                // The empty-list hint text is set on every successful refresh, whether or not the
                // page has items.
                LinkedAdvanceInvoiceActivity.getEmptyText(activity).setText("    暂无可选的发票预申请,\n去网页端(oa.example)添加");
                LinkedAdvanceInvoiceActivity.getCandidateList(activity).addAll(outPut.getData());
                LinkedAdvanceInvoiceActivity.getRefreshLayout(activity).refreshComplete();
                // After a refresh, load-more is always reported as having more (second argument
                // true), whatever the page size; only the append path compares against the total
                // count.
                LinkedAdvanceInvoiceActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
                // An empty first page hides the search and bottom bars; a non-empty refresh does
                // not make them visible again here.
                if (outPut.getData().size() == 0) {
                    LinkedAdvanceInvoiceActivity.getSearchRootLayout(activity).setVisibility(View.GONE);
                    LinkedAdvanceInvoiceActivity.getBottomLayout(activity).setVisibility(View.GONE);
                }
            } else {
                LinkedAdvanceInvoiceActivity.getCandidateList(activity).addAll(outPut.getData());
                // More remains while the accumulated list is shorter than the server's total. For
                // example, 20 held of 45 keeps load-more on, while 45 of 45 turns it off.
                if (LinkedAdvanceInvoiceActivity.getCandidateList(activity).size() < outPut.getTotalcount()) {
                    LinkedAdvanceInvoiceActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
                } else {
                    LinkedAdvanceInvoiceActivity.getLoadMoreContainer(activity).loadMoreFinish(false, false);
                }
            }
            // The index moves only on a true result, so a page that failed is requested again on
            // the next load.
            LinkedAdvanceInvoiceActivity.nextPageIndex(activity);
            // Runs after the list is rebuilt so that candidates already present in the selected
            // list show as selected again.
            activity.markSelected(LinkedAdvanceInvoiceActivity.getCandidateList(activity), LinkedAdvanceInvoiceActivity.getSelectedList(activity));
            LinkedAdvanceInvoiceActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            if (refresh) {
                LinkedAdvanceInvoiceActivity.getRefreshLayout(activity).refreshComplete();
            }
            LinkedAdvanceInvoiceActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
        }
    }

}
