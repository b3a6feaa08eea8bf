/*
 * Handles a tap on one operation in an advance-invoice item's pop-up menu. It first hides that
 * item's pop-up, then switches on the operation label: preview, share, edit, issue or delete. Each
 * case passes the bound invoice bean's billing id on to a presenter request, the edit screen or a
 * delete prompt. A label that matches no case only hides the pop-up.
 */
package app.oa.entry;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.oa.activity.AdvInvoiceNewActivity;
import com.jalverix.quarolor.oa.bean.AdvInvoiceBean;

import app.ui.adapter.BaseListAdapter;

public class AdvInvoiceClickListener implements View.OnClickListener {

    public final AdvInvoiceDetailPresenter presenter;
    public final BaseListAdapter.ItemViewHolder action;
    public final String operation;
    public final Context context;
    public final AdvInvoiceBean invoiceBean;

    public AdvInvoiceClickListener(AdvInvoiceDetailPresenter presenter, BaseListAdapter.ItemViewHolder action, String operation, Context context, AdvInvoiceBean invoiceBean) {
        this.presenter = presenter;
        this.action = action;
        this.operation = operation;
        this.context = context;
        this.invoiceBean = invoiceBean;
    }

    @Override
    public void onClick(View v) {
        // Hiding runs before the switch, so the pop-up closes even when the label is unknown.
        this.presenter.hidePopMore(this.action.getItemView());
        switch (this.operation) {
            case "预览":
                // Preview and share go through the same presenter request; the boolean is true for
                // preview and false for share.
                AdvInvoiceDetailPresenter.callRequestOperation(this.presenter, this.context, this.invoiceBean.getBillingId(), true);
                break;
            case "分享":
                AdvInvoiceDetailPresenter.callRequestOperation(this.presenter, this.context, this.invoiceBean.getBillingId(), false);
                break;
            case "修改":
                this.context.startActivity(AdvInvoiceNewActivity.createIntent(this.context, AdvInvoiceDetailPresenter.getEmployee(this.presenter) , this.invoiceBean.getBillingId(), this.invoiceBean.getBullType()));
                break;
            case "开票":
                // The bull type is turned into a string by joining it with an empty string.
                AdvInvoiceDetailPresenter.callWithdrawEntry(this.presenter, this.context, this.invoiceBean.getBullType() + "", this.invoiceBean.getBillingId());

                break;
            case "删除":
                this.presenter.promptDelete(this.context, this.invoiceBean.getBillingId());

                break;
            default:
                break;
        }
    }
}
