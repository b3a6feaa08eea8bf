/*
 * Parses a raw JSON reply about an invoice's reimbursement flow. It either opens
 * EntryDetailActivity for the returned form or explains by toast why it cannot. The form id is
 * first stored on the activity and then read back when the intent is built.
 */
package app.oa.listener;

import app.net.ApiCallback;
import app.util2.AppUtils;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.activity.InvoiceDetailActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 *
 * 跳转提交的申请流程
 */
public class InvoiceDetailJsonCallback extends ApiCallback<ResponseBody> {
    public final InvoiceDetailActivity activity;

    public InvoiceDetailJsonCallback(InvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        //返回成功的情况下
        JSONObject object = new JSONObject(body.string());
        if ("true".equals(object.optString("result"))) {
            // isNull is true both for a missing key and for a JSON null, so either case moves on
            // to the message check.
            if (!object.isNull("formId")) {
                InvoiceDetailActivity.setEmpId(activity, object.optString("formId"));
                // The flags false and true are the same pair the linked-process click passes.
                activity.startActivity(
                        EntryDetailActivity.createIntent(
                                activity,
                                InvoiceDetailActivity.getEmpId(activity),
                                InvoiceDetailActivity.getEmployeeInfo(activity), false, true
                        )
                );
            } else if (!object.isNull("message")) {
                AppUtils.showToast(activity, object.optString("message"));
            } else {
                // When the result is true but there is neither a formId nor a message, a fixed
                // notice says the invoice was reimbursed in another system.
                AppUtils.showToast(activity, "注：该发票已在其他系统报销，如需查看报销流程请前往对应系统查看。");
            }
        } else {
            // optString yields an empty string when message is absent.
            AppUtils.showToast(activity, object.optString("message"));
        }
    }
}
