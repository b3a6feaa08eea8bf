/*
 * Applies one page of the invoice list to MyInvoiceActivity. A refresh result clears the list,
 * resets paging, may put the current-invoice summary row first, and rebuilds the header text from
 * the filter and the total count. Every result then advances the page, appends the invoices and
 * reapplies the selection. A page shorter than 10 ends loading, and a failed load-more gets a
 * RefreshClickListener built from this callback.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.View;

import app.net.ApiCallback;
import com.jalverix.quarolor.oa.activity.MyInvoiceActivity;
import com.jalverix.quarolor.oa.bean.MyNvoiceBean;

public class InvoiceListCallback extends ApiCallback<MyNvoiceBean>{
    public final MyInvoiceActivity activity;
    public final boolean refresh;

    public InvoiceListCallback(final MyInvoiceActivity activity, final boolean refresh){
        super();
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void success(final MyNvoiceBean data) throws Exception {
        if (refresh) {
            MyInvoiceActivity.getInvoiceList(activity).clear();
            MyInvoiceActivity.setPageNo(activity, 1);
            MyInvoiceActivity.getInvoiceList(activity).size();
            if (!MyInvoiceActivity.isFiltering(activity)) {
                // The summary row is inserted at index 0 only when no filter is active.
                MyInvoiceActivity.getInvoiceList(activity).add(0, MyInvoiceActivity.getCurrentInvoice(activity));
            }
            MyInvoiceActivity.getAdapter(activity).setLoadMoreEnabled(true);
            MyInvoiceActivity.getRefreshLayout(activity).refreshComplete();

            String[] stStatus = new String[] {"未报销", "报销中", "已报销", "全部" };
            int filter;
            // An empty filter code maps to index 3, "全部". Any other code is parsed as an int and
            // must be 0 to 3, because it indexes stStatus; for example, "1" gives "报销中".
            if("".equals(MyInvoiceActivity.getFilterCode(activity))){
                filter = 3;
            }else{
                filter = Integer.parseInt(MyInvoiceActivity.getFilterCode(activity));
            }
            // A missing total is shown as "0". A null or "0" total also reveals the no-data view,
            // which this method never hides again.
            String totalSize = data.getTotalSize() != null ? data.getTotalSize() : "0";
            if(data.getTotalSize() == null || "0".equals(data.getTotalSize())){
                MyInvoiceActivity.getNoDataView(activity).setVisibility(View.VISIBLE);
            }
            // With both dates set, the text reads start, "至", end, two spaces, then status and
            // count. Without dates, an empty filter and a total of 5 give "全部发票(5张)".
            if(!TextUtils.isEmpty(MyInvoiceActivity.getFilterDateStart(activity)) && !TextUtils.isEmpty(MyInvoiceActivity.getFilterDateEnd(activity))){
                MyInvoiceActivity.setInvoiceKey(
                    activity,
                    MyInvoiceActivity.getFilterDateStart(activity)
                        + "至"
                        + MyInvoiceActivity.getFilterDateEnd(activity)
                        + "  "
                        + stStatus[filter]
                        + "发票" + "(" + totalSize + "张)");
            }else{
                MyInvoiceActivity.setInvoiceKey(activity, stStatus[filter] + "发票" + "(" + totalSize + "张)");
            }
        }
        MyInvoiceActivity.nextPageNo(activity);
        MyInvoiceActivity.getInvoiceList(activity).addAll(data.getInvoiceInfo());
        MyInvoiceActivity.applySelection(activity, MyInvoiceActivity.getSelectedList(activity));
        MyInvoiceActivity.getAdapter(activity).notifyDataSetChanged();
        // Fewer than 10 invoices marks the last page. For example, 7 invoices end loading, while
        // 10 leave it on.
        if(data.getInvoiceInfo().size() < 10) {
            MyInvoiceActivity.getAdapter(activity).setNoMoreData();
        }
    }

    @Override
    public void failure() {
        if (refresh) {
            MyInvoiceActivity.getRefreshLayout(activity).refreshComplete();
        }else{
            MyInvoiceActivity.getAdapter(activity)
                    .setLoadMoreClickListener(new RefreshClickListener(InvoiceListCallback.this));
        }
    }
}
