/*
 * Starts deletion of a saved invoice title on long press. A title tied to a company is refused
 * with a toast, and any other title gets a confirm dialog whose OK button runs
 * DeleteInvoiceDialogListener with this listener.
 */
package app.mine.listener;

import android.app.Dialog;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.mine.activity.InvoiceTitleListActivity;

import app.home.popup.CustomDialog;
import app.util2.AppUtils;

/**
 * 长按常用发票监听
 *
 */
public class InvoiceLongClickListener implements View.OnLongClickListener {
    /**
     * The bean and position are kept as fields so DeleteInvoiceDialogListener can reach the title
     * being deleted.
     */
    public final InvoiceBean bean;
    public final int position;
    public final InvoiceTitleAdapter adapter;

    public InvoiceLongClickListener(InvoiceTitleAdapter invoiceTitleAdapter, InvoiceBean invoiceBean, int position) {
        this.adapter = invoiceTitleAdapter;
        this.bean = invoiceBean;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // A non-empty company id marks the user's own enterprise entry, which may not be deleted.
        if (!AppUtils.isEmpty(bean.getCompanyId())) {
            AppUtils.showToast(adapter.activity, "我的企业不可删除");
        } else {//非“我的企业”才可以删除
            CustomDialog.Builder builder = new CustomDialog.Builder(InvoiceTitleListActivity.getActivityContext(adapter.activity));
            builder.setMessage("你确定要删除么？");
            builder.setPositiveButton(R.string.tip_true, new DeleteInvoiceDialogListener(this));
            builder.setNegativeButton(R.string.tips_cancel, null);
            builder.setCancelable(false);
            Dialog dialog = builder.createSimple();
            // Outside touches do not close the dialog, and Cancel carries no listener of its own.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        // Returns true, so the long press is consumed and no normal click follows.
        return true;
    }
}
