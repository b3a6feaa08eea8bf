package app.register.listener;

import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.login.fragment.RegCompanyFragment;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Answer of the tax number check before a company registers: a true "result" lets the SMS code be
 * submitted; otherwise the server's message is shown.
 */
public class CompanyCheckCallback extends ApiCallback<ResponseBody> {
    public final RegCompanyFragment fragment;

    public CompanyCheckCallback(RegCompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject object = new JSONObject(body.string());
        if (object.optBoolean("result")) {
            fragment.sendVerifyCode();
        } else {
            BaseFragment.show(fragment.context, object.optString("message"));
        }
    }
}
