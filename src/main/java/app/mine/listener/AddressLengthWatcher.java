package app.mine.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.EditAddressActivity;

/**
 * Keeps the detailed address at most 100 characters (the limit the save checks): longer input is
 * cut back and a hint is shown.
 */
public class AddressLengthWatcher implements TextWatcher {
    public final EditAddressActivity activity;

    public AddressLengthWatcher(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 100) {
            s.delete(100, s.length());
            BaseActivity.show(EditAddressActivity.getContext(activity), "详细地址不得超过100个文字");
        }
    }
}
