/*
 * Takes one linked invoice out of the activity's selection. It clears the bean's select flag,
 * removes the bean from the selected list, redraws the adapter and has the activity refresh its
 * selection UI.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedInvoiceActivity;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;

public class LinkedInvoiceDeleteClickListener implements View.OnClickListener {
    public final LinkedInvoiceAdapter2 adapter;
    public final LinkedInvoiceBean bean;

    public LinkedInvoiceDeleteClickListener(LinkedInvoiceAdapter2 linkedInvoiceAdapter, LinkedInvoiceBean linkedInvoiceBean) {
        this.adapter = linkedInvoiceAdapter;
        this.bean = linkedInvoiceBean;
    }

    @Override
    public void onClick(View view) {
        this.bean.setSelect(false);
        // remove matches by equals; a bean that is not in the list leaves the list unchanged.
        LinkedInvoiceActivity.getSelectedList(this.adapter.activity).remove(this.bean);
        this.adapter.notifyDataSetChanged();
        this.adapter.activity.refreshSelectionUi();
    }
}
