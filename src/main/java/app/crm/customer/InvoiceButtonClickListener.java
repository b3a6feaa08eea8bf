/*
 * Handles a tap on one charge record's invoice button, choosing a target from the record's print
 * flag and its two invoice URLs. A flag of 0 opens the electronic-invoice screen, filled with the
 * customer's name, tax code and phone from the presenter's model and the record's order and detail
 * ids. A flag of 1 shows the existing invoice, and any other flag does nothing.
 */
package app.crm.customer;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmCheckBillAct;
import com.jalverix.quarolor.crm.activity.CrmOpenElectronicInvoiceAct;
import com.jalverix.quarolor.crm.bean.TchargeRecord;

import app.crm.util.CommonUtils;
import app.crm.util.CrmNavigator;
import app.util2.AppUtils;

public class InvoiceButtonClickListener implements View.OnClickListener {
    public final ChargeRecordPresenter presenter;
    public final TchargeRecord.DataBean data;

    public InvoiceButtonClickListener(ChargeRecordPresenter presenter, TchargeRecord.DataBean data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        int isPrint = data.getIS_PRINT();
        if (isPrint == 0) {
            ChargeRecordPresenter.getContext(presenter).startActivity(CrmOpenElectronicInvoiceAct.createIntent(
                    ChargeRecordPresenter.getContext(presenter),
                    ChargeRecordPresenter.getChargeModel(presenter).gettCustomerTop().getCUST_NAME(),
                    ChargeRecordPresenter.getChargeModel(presenter).gettCustomerTop().getCUST_TAX_CODE(),
                    String.valueOf(data.getORDERNO()),
                    String.valueOf(data.getDETAIL_ID()),
                    ChargeRecordPresenter.getChargeModel(presenter).gettCustomerTop().getPHONE(), 1));
        } else if (isPrint == 1) {
            // With both URLs empty the invoice is still being generated, so a toast is shown and
            // the charge records are reloaded to pick up the URLs later.
            if (AppUtils.isEmpty(data.getImageUrl()) && AppUtils.isEmpty(data.getNN_URL())) {
                CommonUtils.showTextToast(ChargeRecordPresenter.getContext(presenter), "发票生成中，请稍后查看!");
                presenter.loadChargeRecords();
            } else if (!AppUtils.isEmpty(data.getImageUrl())) {
                // The image URL takes precedence: it opens the bill viewer, which also receives
                // the NN_URL and the product name.
                ChargeRecordPresenter.getContext(presenter).startActivity(CrmCheckBillAct.createIntent(
                        ChargeRecordPresenter.getContext(presenter),
                        data.getImageUrl(),
                        ChargeRecordPresenter.getChargeModel(presenter).getCustInfo().getProduct_name(),
                        data.getNN_URL()));
            } else if (AppUtils.isEmpty(data.getImageUrl())) {
                // Reached only when the image URL is empty and NN_URL is not, so NN_URL is opened
                // directly.
                CrmNavigator.openUrl(ChargeRecordPresenter.getContext(presenter), data.getNN_URL());
            }
        }
    }
}
