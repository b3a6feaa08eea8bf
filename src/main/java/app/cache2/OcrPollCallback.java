/*
 * Handles one poll reply for an OCR task. A "fail" result ends OCR and stops. A success message
 * with real data ends OCR and hands parsing to a ParseResultTask posted on the controller's
 * handler. Any other reply schedules a RetryTask that polls again after two seconds while the
 * controller's retry count is positive, and ends OCR once it is not.
 */
package app.cache2;

import android.text.TextUtils;
import android.view.View;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OcrPollCallback extends ApiCallback<ResponseBody> {

    public final ReimburseInvoiceHelper controller;
    public final View view;
    public final int index;
    public final String taskId;

    public OcrPollCallback(ReimburseInvoiceHelper controller, View view, int index, String taskId) {
        this.controller = controller;
        this.view = view;
        this.index = index;
        this.taskId = taskId;
    }

    @Override
    public void success(ResponseBody response) throws Exception {
        JSONObject obj = new JSONObject(response.string());
        if ("fail".equals(obj.optString("result"))) {
            if (ReimburseInvoiceHelper.getOcrCallback(controller) != null) ReimburseInvoiceHelper.getOcrCallback(controller).onEndOCR();
            return;
        }
        // The data must be present and must not be the literal text "null", because optString
        // turns a JSON null into that text.
        if ("操作成功".equals(obj.optString("message")) && !TextUtils.isEmpty(obj.optString("data")) && !"null".equals(obj.optString("data"))) {
            JSONObject data = new JSONObject(obj.optString("data"));
            if (ReimburseInvoiceHelper.getOcrCallback(controller) != null) ReimburseInvoiceHelper.getOcrCallback(controller).onEndOCR();
            ReimburseInvoiceHelper.setPendingTask(controller, new ParseResultTask(this, obj, data));

            // 使用 Handler 执行 runnable
            ReimburseInvoiceHelper.getHandler(controller).post(ReimburseInvoiceHelper.getPendingTask(controller));
        } else {
            if(ReimburseInvoiceHelper.getRetryCount(controller)>0) {
                // The count is decremented only when the RetryTask runs. If replies arrive after
                // it finishes, a count of 3 allows three more polls, each about 2000 ms after the
                // previous reply.
                ReimburseInvoiceHelper.getHandler(controller).postDelayed(new RetryTask(this), 2000);
            }else{
                if (ReimburseInvoiceHelper.getOcrCallback(controller) != null) ReimburseInvoiceHelper.getOcrCallback(controller).onEndOCR();
            }
        }
    }
}
