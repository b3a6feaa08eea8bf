/*
 * Fills the company invoice form from a server reply. The body is parsed as JSON, and when
 * "result" is true the "data" string is turned by Gson into an InvoiceInfoItem, whose six fields
 * fill the name, tax number, address, phone, bank and account views. Any other reply shows the
 * server message.
 */
package app.mine.listener;

import com.jalverix.quarolor.bean.InvoiceInfoItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.CompanyInvoiceInfoActivity;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CompanyInvoiceInfoCallback extends ApiCallback<ResponseBody> {
  public final CompanyInvoiceInfoActivity activity;

  public CompanyInvoiceInfoCallback(CompanyInvoiceInfoActivity activity) {
    this.activity = activity;
  }

  /**
   * Adds nothing of its own and only runs ApiCallback's default failure handling.
   */
  @Override
  public void failure() {
    super.failure();
  }

  @Override
  public void success(ResponseBody body) throws Exception {
    JSONObject jsonObject = new JSONObject(body.string());
    // optBoolean gives false for a missing or non-boolean "result", so such a body takes the
    // message branch.
    if (jsonObject.optBoolean("result")) {
      Gson gson = new Gson();
      // The token supplies InvoiceInfoItem as Gson's target type; the callback handed to it plays
      // no part in the conversion.
      Type type = new InvoiceInfoItemTypeToken(this).getType();
      // A missing "data" gives an empty string, which Gson turns into null; the form is then
      // left empty.
      InvoiceInfoItem data = gson.fromJson(jsonObject.optString("data"), type);
      if (data == null) {
        return;
      }

      // A null field is written as an empty string, so a field absent from the reply clears its
      // view rather than keeping earlier text.
      CompanyInvoiceInfoActivity.getNameView(activity).setText(data.getKpname() == null ? "" : data.getKpname());
      CompanyInvoiceInfoActivity.getTaxNumView(activity).setText(data.getKpcode() == null ? "" : data.getKpcode());
      CompanyInvoiceInfoActivity.getAddressView(activity).setText(data.getKpaddress() == null ? "" : data.getKpaddress());
      CompanyInvoiceInfoActivity.getPhoneView(activity).setText(data.getKptel() == null ? "" : data.getKptel());
      CompanyInvoiceInfoActivity.getBankView(activity).setText(data.getKpbank() == null ? "" : data.getKpbank());
      CompanyInvoiceInfoActivity.getAccountView(activity).setText(data.getKpaccount() == null ? "" : data.getKpaccount());
    }else{
      // optString gives an empty string when "message" is missing, so the prompt still shows.
      BaseActivity.show(activity.mContext,jsonObject.optString("message"));
    }
  }
}
