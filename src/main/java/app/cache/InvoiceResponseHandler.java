/*
 * Handles the dynamic-config response from fetchInvoice. On an error or a null body it returns at
 * once. Otherwise it parses the body as JSON, and when "result" is true it saves data.invoice, or
 * "" if absent, into the CRM config store under "invoice".
 */
package app.cache;

import com.jalverix.quarolor.http.entity.SafeBiConsumer;

import app.crm.util.CrmSessionStore;

import okhttp3.ResponseBody;

import org.json.JSONObject;

final class InvoiceResponseHandler extends SafeBiConsumer<ResponseBody, Throwable> {

    private final CrmServiceManager manager;

    InvoiceResponseHandler(CrmServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void safeAccept(ResponseBody body, Throwable throwable) throws Exception {
        if ((body == null) || (throwable != null)) {
            return;
        }

        JSONObject json = new JSONObject(body.string());
        if (json.optBoolean("result")) {
            JSONObject data = json.optJSONObject("data");
            CrmSessionStore.savePref(CrmServiceManager.getContext(this.manager), CrmSessionStore.crmConfigSpName, "invoice", data.optString("invoice", ""));
        }
    }
}
