package app.register.listener;

import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.login.fragment.RegCompanyFragment;

import com.jalverix.quarolor.http.entity.BaseRespone;

import app.net.ApiCallback;

/**
 * Answer of the tax number check before a company registers: a true "result" lets the SMS code be
 * submitted; otherwise the server's message is shown.
 */
public class CompanyCheckCallback extends ApiCallback<BaseRespone> {
    public final RegCompanyFragment fragment;

    public CompanyCheckCallback(RegCompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(BaseRespone response) throws Exception {
        if ("true".equals(response.getResult())) {
            fragment.sendVerifyCode();
        } else {
            BaseFragment.show(fragment.context, response.getMessage());
        }
    }
}
