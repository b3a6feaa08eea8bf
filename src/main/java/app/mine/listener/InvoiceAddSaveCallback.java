/*
 * Handles the server reply to saving a new invoice title. On code 104 it builds an InvoiceBean
 * from the id returned in "data" and the form values read from the activity. It posts that bean in
 * a sticky InvoiceResult with type 0 and returns to the title list. Any other code shows a retry
 * message and keeps the form open.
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
 * 保存发票信息回调
 */
public class InvoiceAddSaveCallback extends ApiCallback<ResponseBody> {

    public final InvoiceAddActivity activity;

    public InvoiceAddSaveCallback(InvoiceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        // The body is read once as a string and parsed as JSON. A malformed body or a missing
        // "code" key throws out of success.
        JSONObject json = new JSONObject(result.string());
        if (json.getInt("code") == 104) {
            AppUtils.showInfoToast(InvoiceAddActivity.getActivityContext(activity), "保存成功");
            // optString returns an empty string when "data" is absent, so the bean then gets an
            // empty id rather than null.
            InvoiceResult invoiceResult = new InvoiceResult("success", new InvoiceBean(json.optString("data"),
                    InvoiceAddActivity.getHeadName(activity),InvoiceAddActivity.getTaxNum(activity),InvoiceAddActivity.getAddress(activity),InvoiceAddActivity.getPhone(activity),InvoiceAddActivity.getBankName(activity),InvoiceAddActivity.getBankAccount(activity)),0);
            // Posted as sticky so a subscriber that registers after this post still receives the
            // result.
            EventBus.getDefault().postSticky(invoiceResult);
            Intent intent = InvoiceTitleListActivity.createIntent(activity);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing title-list activity and clears the
            // activities above it. finish() then removes this form as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else {
            BaseActivity.show(InvoiceAddActivity.getActivityContext(activity),"保存失败，请重试~");
        }
    }
}
