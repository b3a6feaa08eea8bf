/*
 * Loads invoice details from a raw response body into the detail screen. The body is parsed as
 * JSON. When its result flag is true, the data string is mapped by Gson to an InvoiceInfoItem
 * through InvoiceInfoTypeToken, and each field fills one text view; otherwise the message string
 * is shown.
 */
package app.mine.listener;

import com.jalverix.quarolor.bean.InvoiceInfoItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.InvoiceDetailActivity;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public  class InvoiceDetailLoadCallback extends ApiCallback<ResponseBody> {
    public final InvoiceDetailActivity activity;

    public InvoiceDetailLoadCallback(InvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        // ResponseBody.string() consumes the body, so it is read exactly once here and every later
        // step works from this parsed copy.
        JSONObject json = new JSONObject(body.string());
        // optBoolean yields false when "result" is absent or not a boolean, which leads to the
        // message branch.
        if (json.optBoolean("result")) {
            //请求成功
            Gson gson = new Gson();

            // The token's type carries the InvoiceInfoItem class to Gson for the "data" string.
            Type type = new InvoiceInfoTypeToken(this).getType();
            InvoiceInfoItem invoiceInfoItem = gson.fromJson(json.optString("data"), type);
            this.activity.tvCompanyName.setText(invoiceInfoItem.getKpname() == null ? "" : invoiceInfoItem.getKpname());
            this.activity.tvCompanyNum.setText(invoiceInfoItem.getKpcode() == null ? "" : invoiceInfoItem.getKpcode());
            this.activity.tvAddress.setText(invoiceInfoItem.getKpaddress() == null ? "" : invoiceInfoItem.getKpaddress());
            activity.tvPhone.setText(invoiceInfoItem.getKptel() == null ? "" : invoiceInfoItem.getKptel());
            this.activity.tvBank.setText(invoiceInfoItem.getKpbank() == null ? "" : invoiceInfoItem.getKpbank());
            this.activity.tvBankNumb.setText(invoiceInfoItem.getKpaccount() == null ? "" : invoiceInfoItem.getKpaccount());

        } else {
            BaseActivity.show(activity.mContext, json.optString("message"));
        }
    }
}
