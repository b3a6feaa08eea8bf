package app.register.listener;

import com.jalverix.quarolor.login.fragment.RegCompanyFragment;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Answer of the company lookup by tax number on the password-recovery form: shows the company's
 * name under the tax number field, or the server's message when no company was found.
 */
public class CompanyTaxQueryCallback extends ApiCallback<ResponseBody> {
    public final RegCompanyFragment fragment;

    public CompanyTaxQueryCallback(RegCompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        if (fragment.tvTaxNotice == null) {
            return;
        }
        JSONObject object = new JSONObject(body.string());
        JSONObject data = object.optJSONObject("data");
        if (object.optBoolean("result") && data != null) {
            fragment.showTaxNotice(data.optString("companyName"));
        } else {
            fragment.showTaxNotice(object.optString("message"));
        }
    }
}
