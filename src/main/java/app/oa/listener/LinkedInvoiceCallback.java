/*
 * Handles one page of linked invoices for the paginated list screen. A refresh replaces the list
 * and a load-more appends to it. It then updates the load-more state from the total count, moves
 * to the next page, re-marks the selected invoices and redraws the list.
 */
package app.oa.listener;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.LinkedInvoiceActivity;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;

import java.util.List;

import app.net.ApiCallback;

public class LinkedInvoiceCallback extends ApiCallback<BaseRespone<List<LinkedInvoiceBean>>>{

    public final LinkedInvoiceActivity activity;
    public final boolean refresh;

    public LinkedInvoiceCallback(LinkedInvoiceActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void success(BaseRespone<List<LinkedInvoiceBean>> listBaseRespone) throws Exception {
        // Success is signalled by the string "true" in the result field. Any other value counts as
        // a failed page.
        if ("true".equals(listBaseRespone.getResult())) {
            // On refresh the old rows are cleared first so the first page is not added twice. The
            // pull-to-refresh animation is ended only on this path.
            if (refresh) {
                LinkedInvoiceActivity.getAllList(activity).clear();
                LinkedInvoiceActivity.getAllList(activity).addAll(listBaseRespone.getData());
                LinkedInvoiceActivity.getRefreshLayout(activity).refreshComplete();
            } else {
                LinkedInvoiceActivity.getAllList(activity).addAll(listBaseRespone.getData());
            }
            // The second argument is true while fewer rows are loaded than the server total. With
            // a total of 25 and pages of 10, it stays true after 10 and 20 rows and becomes false
            // at 25.
            if (LinkedInvoiceActivity.getAllList(activity).size() < listBaseRespone.getTotalcount()) {
                LinkedInvoiceActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
            } else {
                LinkedInvoiceActivity.getLoadMoreContainer(activity).loadMoreFinish(false, false);
            }
            // The page counter moves forward only after a successful page, so a failed request
            // asks for the same page again next time.
            LinkedInvoiceActivity.nextPageNo(activity);
            // Marking runs after the list is filled so that selections made earlier also show up
            // on newly loaded rows.
            activity.markSelected(LinkedInvoiceActivity.getAllList(activity),
                    LinkedInvoiceActivity.getSelectedList(activity)
            );
            LinkedInvoiceActivity.getAdapter(activity).notifyDataSetChanged();
        } else if (refresh) {
            LinkedInvoiceActivity.getRefreshLayout(activity).refreshComplete();
        } else {
            LinkedInvoiceActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
        }
    }
}
