package app.register.listener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.login.activity.RegisterAct2;
import com.jalverix.quarolor.login.fragment.RegPersonFragment;

import app.net.ValueCallback2;

/**
 * Answer of the SMS code check on the person form: an empty value means the code is right, and the
 * password screen opens (request code 112; its RESULT_OK closes the register screen); otherwise
 * the value is the error message.
 */
public class PersonRegisterStep extends ValueCallback2<String> {
    public final RegPersonFragment fragment;
    public final String phone;

    public PersonRegisterStep(RegPersonFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onValue(String error) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (!TextUtils.isEmpty(error)) {
            BaseFragment.show(fragment.activity, error);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRegister", fragment.registerMode);
        bundle.putBoolean("isPerson", true);
        bundle.putString("mobile", phone);
        bundle.putString("code", fragment.personCode);
        fragment.startActivityForResult(new Intent(fragment.activity, RegisterAct2.class).putExtras(bundle), 112);
    }
}
