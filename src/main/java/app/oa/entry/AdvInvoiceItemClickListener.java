/*
 * Handles a tap on an entry in a list attached to an advance-invoice row. It first calls
 * presenter.hidePopMore with the row's item view, then opens EntryDetailActivity for the bean's
 * form id and the presenter's employee.
 */
package app.oa.entry;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.bean.AdvInvoiceBean;

import app.prefs.LoginPrefs;
import app.ui.adapter.BaseListAdapter;

public class AdvInvoiceItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final AdvInvoiceDetailPresenter presenter;
    public final BaseListAdapter.ItemViewHolder holder;
    public final Context context;
    public final AdvInvoiceBean bean;

    public AdvInvoiceItemClickListener(AdvInvoiceDetailPresenter advInvoiceDetailPresenter, BaseListAdapter.ItemViewHolder holder, Context context, AdvInvoiceBean bean) {
        this.presenter = advInvoiceDetailPresenter;
        this.holder = holder;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        presenter.hidePopMore(this.holder.getItemView());
        Context context = this.context;
        // The two booleans are worked out here. The first is true only when the presenter's manage
        // type equals 9. The second is true only when the bean's employee id equals the logged-in
        // user's employee id. The clicked position and id are ignored, so every entry in the list
        // opens the same detail screen.
        context.startActivity(EntryDetailActivity.createIntent(context, bean.getFormId(), AdvInvoiceDetailPresenter.getEmployee(presenter), 9 == AdvInvoiceDetailPresenter.getManageType(presenter), bean.getEmployeeId().equals(LoginPrefs.getCurrentUser(this.context).getEmployeeId())));
    }

}
