/*
 * Toggles the selection of a linked invoice when its list row is tapped. A selected item is
 * unmarked and removed. An unselected item is marked and added unless the selection is full. The
 * adapter and the activity's selection display are then refreshed.
 */
package app.oa.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.LinkedInvoiceActivity;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;

public class LinkedInvoiceItemClickListener implements AdapterView.OnItemClickListener {
    public final LinkedInvoiceActivity activity;

    public LinkedInvoiceItemClickListener(LinkedInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LinkedInvoiceBean item = (LinkedInvoiceBean) LinkedInvoiceActivity.getAdapter(activity).getItems().get(position);
        if (LinkedInvoiceActivity.getSelectedList(activity).contains(item)) {
            item.setSelect(false);
            LinkedInvoiceActivity.getSelectedList(activity).remove(item);
        } else {
            // The limit is the activity's page size: once the list holds that many items, the tap
            // shows a toast and returns before anything is refreshed.
            if(LinkedInvoiceActivity.getSelectedList(activity).size() == LinkedInvoiceActivity.getPageSize(activity)){
                BaseActivity.show(activity, "最多可关联10张发票");
                return ;
            }
            item.setSelect(true);
            LinkedInvoiceActivity.getSelectedList(activity).add(item);
        }
        LinkedInvoiceActivity.getAdapter(activity).notifyDataSetChanged();
        activity.refreshSelectionUi();

    }
}
