/*
 * Receives the order JSON returned after a checkout request. It parses the JSON into a TOrderInfo
 * and, when parsing yields an object, hides the presenter's bottom view and opens the product
 * payment page. The automatic-debit flag and phone number passed to that page are taken from the
 * presenter's model.
 */
package app.crm.customer;

import com.jalverix.quarolor.crm.bean.TOrderInfo;
import com.jalverix.quarolor.h5.CrmServingProductPayH5;
import com.google.gson.Gson;

import app.download.FinishCallback;

public class DetailResultCallback implements FinishCallback<String> {
    public final ChargeRecordPresenter owner;

    public DetailResultCallback(ChargeRecordPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void finish(String json) {
        //解析参数
        TOrderInfo tOrderInfo = new Gson().fromJson(json, TOrderInfo.class);
        // Gson returns null for an empty or null string, in which case nothing happens and the
        // bottom view stays visible.
        if (tOrderInfo != null) {
            ChargeRecordPresenter.getActivityView(owner).hideBottomView();
            // The literals 1 and false are passed to CreateIntent as they stand; the phone comes
            // from the model's customer header.
            ChargeRecordPresenter.getContext(owner).startActivity(CrmServingProductPayH5.CreateIntent(ChargeRecordPresenter.getContext(owner),
                    tOrderInfo, 1,
                    ChargeRecordPresenter.getChargeModel(owner).getIsAutomaticDebit(),
                    ChargeRecordPresenter.getChargeModel(owner).gettCustomerTop().getPHONE(),
                    false));
        }
    }
}
