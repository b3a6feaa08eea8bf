/*
 * Removes one advance invoice from the activity's selection when its delete button is tapped, then
 * redraws the list and the activity's selection display.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;

public class AdvanceInvoiceDeleteListener implements View.OnClickListener {

    public final LinkedAdvanceInvoiceAdapter adapter;
    public final AdvanceInvoiceDetailBean bean;

    public AdvanceInvoiceDeleteListener(LinkedAdvanceInvoiceAdapter adapter, AdvanceInvoiceDetailBean bean) {

        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before the redraw so the row is drawn unselected; List.remove
        // matches by equals and does nothing if the bean is not in the list.
        bean.setSelect(false);
        LinkedAdvanceInvoiceActivity.getSelectedList(adapter.activity).remove(bean);
        adapter.notifyDataSetChanged();
        adapter.activity.refreshSelectionUi();
    }
}
