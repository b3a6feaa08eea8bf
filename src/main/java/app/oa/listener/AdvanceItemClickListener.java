/*
 * Toggles a tapped advance invoice in or out of LinkedAdvanceInvoiceActivity's selected list, then
 * redraws the adapter and asks the activity to refresh its selection display. Entries are matched
 * by bill id, not by object identity. Taps do nothing while the activity is in link mode.
 */
package app.oa.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;

public class AdvanceItemClickListener implements AdapterView.OnItemClickListener {

    private final LinkedAdvanceInvoiceActivity activity;

    public AdvanceItemClickListener(LinkedAdvanceInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> view, View parent, int position, long id) {
        if (!LinkedAdvanceInvoiceActivity.isLinkMode(activity)) {
            AdvanceInvoiceDetailBean bean = LinkedAdvanceInvoiceActivity.getAdapter(activity).getItems().get(position);
            // The value -1 means not found. The loop does not stop at the first hit, so with
            // duplicate bill ids the last match is the one removed.
            int selectIndex = -1;
            for (int i = 0; i < LinkedAdvanceInvoiceActivity.getSelectedList(activity).size(); i++) {
                if (LinkedAdvanceInvoiceActivity.getSelectedList(activity).get(i).getBillid().equals(bean.getBillid())) {
                    selectIndex = i;
                }
            }
            if (selectIndex != -1) {
                // The bean's flag and the selected list change together so the row marks and the
                // list stay in agreement.
                bean.setSelect(false);
                LinkedAdvanceInvoiceActivity.getSelectedList(activity).remove(selectIndex);
            } else {
                bean.setSelect(true);
                LinkedAdvanceInvoiceActivity.getSelectedList(activity).add(bean);
            }
            LinkedAdvanceInvoiceActivity.getAdapter(activity).notifyDataSetChanged();
            activity.refreshSelectionUi();
        }
    }
}
