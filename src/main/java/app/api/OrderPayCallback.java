/*
 * Receives the JSON text from the order status query, maps it with Gson to a TOrderInfo, and opens
 * the payment page. It uses the context and orderType of the OrderGenerateRequest that created it,
 * plus the mobile number from that request's reply data.
 */
package app.api;

import android.content.Context;

import com.jalverix.quarolor.crm.bean.TOrderInfo;
import com.jalverix.quarolor.h5.CrmServingProductPayH5;
import com.google.gson.Gson;

import app.download.FinishCallback;

import org.json.JSONObject;

public class OrderPayCallback implements FinishCallback<String> {
    public final JSONObject params;
    public final OrderGenerateRequest outer;

    public OrderPayCallback(OrderGenerateRequest orderGenerateRequest, JSONObject data) {
        this.outer = orderGenerateRequest;
        this.params = data;
    }

    @Override
    public void finish(String queryPayStatus) {
        // Gson returns null for null or empty input, which skips opening the page.
        TOrderInfo orderInfo = new Gson().fromJson(queryPayStatus, TOrderInfo.class);
        if (orderInfo != null) {
            Context context = outer.context;
            // The mobile number comes from the saved reply data. The constants 0 and true are
            // passed as given.
            context.startActivity(CrmServingProductPayH5.CreateIntent(context, orderInfo, 0,  outer.orderType, params.optString("mobile"), true));
        }
    }
}
