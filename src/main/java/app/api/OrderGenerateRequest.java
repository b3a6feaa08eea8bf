/*
 * First step of placing an order. When the reply to the first request succeeds, it switches the
 * progress dialog to an in-progress message and serializes a TGetOrderInfo with Gson. That model
 * is built from the reply's data object and the order details stored here. The JSON is then sent
 * to the check-status query, and OrderPayCallback receives the outcome together with this request
 * and the data object. A rejection only shows the server message.
 */
package app.api;

import android.content.Context;

import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.bean.TGetOrderInfo;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.json.JSONObject;
import app.crm.CrmController;

public class OrderGenerateRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final Context context;
    /**
     * Order details captured when the request is built and copied into the order model, while
     * orderType is read later by OrderPayCallback.
     */
    public final String orderId;
    public final String serviceId;
    /**
     * Progress dialog kept open across both steps. Its text is changed here, and it is passed on
     * to the status query.
     */
    public final CustomMessageDialog progressView;
    public final String productCode;
    public final String productName;
    public final String unitPrice;
    public final String quantity;
    public final String remark;
    public final String payType;
    public final String customerName;
    public final String contact;
    public final String phone;
    public final String address;
    public final int orderType;

    public OrderGenerateRequest(CrmController controller, CustomMessageDialog progressView, Context context, String orderId, String serviceId, String productCode, String productName, String unitPrice, String quantity, String remark, String payType, String customerName, String contact, String phone, String address, int orderType) {
        this.controller = controller;
        this.progressView = progressView;
        this.context = context;
        this.orderId = orderId;
        this.serviceId = serviceId;
        this.productCode = productCode;
        this.productName = productName;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
        this.remark = remark;
        this.payType = payType;
        this.customerName = customerName;
        this.contact = contact;
        this.phone = phone;
        this.address = address;
        this.orderType = orderType;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String resutlStr = responseBody.string();
        JSONObject json = new JSONObject(resutlStr);
        if (json.optBoolean("result")) {
            // The same dialog is reused, so the user sees one continuous progress indicator across
            // both requests.
            progressView.setMessage("订单生成中...");
            Gson gson = new Gson();
            JSONObject data = json.optJSONObject("data");
            // The data object from this reply is combined with the stored fields to build the
            // parameter JSON for the next call.
            String param = gson.toJson(new TGetOrderInfo(context, data, orderId, serviceId, productCode, productName, unitPrice, quantity, remark, payType, customerName, contact, phone, address));
            // The status query runs on CrmController.getInstance(), and the data object travels
            // with the callback so its "mobile" value is still there when the result arrives.
            CrmController.getInstance().queryCheckStatus(context, param, progressView, new OrderPayCallback(this, data));
        } else {
            // On rejection no status query is started, and only the message is shown.
            CommonUtils.showTextToast(context, json.optString("msg"));
        }
    }
}
