/*
 * Handles the server reply to editing an existing invoice title. On code 104 it rebuilds the
 * InvoiceBean from the activity's form values and posts it in a sticky InvoiceResult. It then
 * returns to the title list and closes this form. Any other code shows a retry message.
 */
package app.mine.listener;

import android.content.Intent;

import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.InvoiceAddActivity;
import com.jalverix.quarolor.mine.activity.InvoiceTitleListActivity;

import app.auth.InvoiceResult;
import app.net.ApiCallback;
import app.util2.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import okhttp3.ResponseBody;

/**
 * 编辑发票信息回调
 */
public class InvoiceEditSaveCallback extends ApiCallback<ResponseBody> {

    public final InvoiceAddActivity activity;

    public InvoiceEditSaveCallback(InvoiceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        // The body is read once as a string and parsed as JSON. A malformed body or a missing
        // "code" key throws out of success.
        JSONObject json = new JSONObject(result.string());
        if (json.getInt("code") == 104) {
            AppUtils.showInfoToast(InvoiceAddActivity.getActivityContext(activity), "编辑成功");
            // The bean keeps the invoice id already held by the activity, because the response
            // body is not used for the id here. The result type is 1, where the add callback uses
            // 0.
            InvoiceResult invoiceResult = new InvoiceResult("success", new InvoiceBean(InvoiceAddActivity.getInvoiceId(activity), InvoiceAddActivity.getHeadName(activity),
                    InvoiceAddActivity.getTaxNum(activity), InvoiceAddActivity.getAddress(activity), InvoiceAddActivity.getPhone(activity), InvoiceAddActivity.getBankName(activity), InvoiceAddActivity.getBankAccount(activity)), 1);
            // Posted as sticky so a subscriber that registers after this post still receives the
            // edited bean.
            EventBus.getDefault().postSticky(invoiceResult);
            Intent intent = InvoiceTitleListActivity.createIntent(activity);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing title-list activity and clears the
            // activities above it. finish() then removes this edit form.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else {
            BaseActivity.show(InvoiceAddActivity.getActivityContext(activity), "编辑失败，请重试~");
        }
    }
}
