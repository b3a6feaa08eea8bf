/*
 * Turns a customer list reply into a page result for a FinishCallback. The body is logged and
 * parsed as JSON. On success, each entry of data.resultList becomes a TcustList, and the list is
 * sent with the page number. A rejection sends the server message and a null list, and a transport
 * failure sends an empty message and a null list. Every path parses pageIndex as an int.
 */
package app.api;

import app.download.FinishCallback;
import app.net.ApiCallback;

import com.jalverix.quarolor.crm.bean.TcustList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.crm.CrmController;

public class CustomerListRequest extends ApiCallback<ResponseBody> {
    public final CrmController controller;
    public final FinishCallback listener;
    /**
     * Page number kept as text and echoed back in every result, so it must hold a valid integer or
     * Integer.parseInt throws.
     */
    public final String pageIndex;

    public CustomerListRequest(CrmController controller, FinishCallback listener, String pageIndex) {
        this.controller = controller;
        this.listener = listener;
        this.pageIndex = pageIndex;
    }

    @Override
    public void failure(Throwable throwable) {
        super.failure(throwable);
        // The listener still gets a failed page result, so callers can stop waiting for that page.
        listener.finish(new crm.fenvorix.request.CustomerListRequest(false, "", null, Integer.parseInt(pageIndex)));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String responseText = responseBody.string();
        CrmController.getLogger().debug("--queryCustomerInfoList-->%s", responseText);
        JSONObject json = new JSONObject(responseText);
        // Comparing optString with "true" accepts both a JSON boolean true and the string "true",
        // since optString renders a boolean true as "true".
        if (json.optString("result").equals("true")) {
            List<TcustList> tcustLists = new ArrayList<>();
            // The reply must hold a data object with a resultList array: a missing data object
            // leaves null here, and getJSONArray throws JSONException when resultList is absent.
            JSONArray resultList = json.optJSONObject("data").getJSONArray("resultList");
            for (int i = 0; i < resultList.length(); i++) {
                String addr = resultList.getJSONObject(i).optString("addr");
                String cust_name = resultList.getJSONObject(i).optString("cust_name");
                String dis_date = resultList.getJSONObject(i).optString("dis_date");
                // optLong yields 0 when org_customer_id is missing or not numeric.
                Long org_customer_id = resultList.getJSONObject(i).optLong("org_customer_id");
                String contact = resultList.getJSONObject(i).optString("contact");
                String tel = resultList.getJSONObject(i).optString("tel");
                // Scale id and name fall back to 0 and an empty string when the entry lacks them.
                int scaleId = resultList.getJSONObject(i).optInt("cust_scale_id", 0);
                String scaleName = resultList.getJSONObject(i).optString("cust_scale_name", "");
                String taxNo = resultList.getJSONObject(i).optString("cust_tax_code");
                tcustLists.add(new TcustList(addr, cust_name, dis_date, org_customer_id, contact, tel, scaleId, scaleName, taxNo));
            }
            // A successful page carries an empty message, and the list may be empty when
            // resultList has no entries.
            listener.finish(new crm.fenvorix.request.CustomerListRequest(true, "", tcustLists, Integer.parseInt(pageIndex)));
        } else {
            listener.finish(new crm.fenvorix.request.CustomerListRequest(false, json.optString("msg"), null, Integer.parseInt(pageIndex)));
        }
    }
}
