package app.register.listener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.login.activity.RegisterAct2;
import com.jalverix.quarolor.login.fragment.RegCompanyFragment;

import app.net.ValueCallback2;

/**
 * Answer of the SMS code check on the company form: an empty value means the code is right, and
 * the password screen opens with the company's name and tax number (request code 112; its
 * RESULT_OK closes the register screen); otherwise the value is the error message.
 */
public class CompanyRegisterStep extends ValueCallback2<String> {
    public final RegCompanyFragment fragment;
    public final String phone;
    public final String companyName;
    public final String taxNum;

    public CompanyRegisterStep(RegCompanyFragment fragment, String phone, String companyName, String taxNum) {
        this.fragment = fragment;
        this.phone = phone;
        this.companyName = companyName;
        this.taxNum = taxNum;
    }

    @Override
    public void onValue(String error) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (!TextUtils.isEmpty(error)) {
            BaseFragment.show(fragment.context, error);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRegister", fragment.isRegister);
        bundle.putBoolean("isPerson", false);
        bundle.putString("mobile", phone);
        bundle.putString("code", fragment.companyCode);
        bundle.putString("companyName", companyName);
        bundle.putString("companyNum", taxNum);
        fragment.startActivityForResult(new Intent(fragment.context, RegisterAct2.class).putExtras(bundle), 112);
    }
}
