package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

/**
 * Warns when the bank account reaches 50 characters, as the receiver and bank fields do.
 */
public class PayApplyAccountTextWatcher implements TextWatcher {
    public final PayApplyFragment fragment;

    public PayApplyAccountTextWatcher(PayApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count < 50 && s.length() > 49) {
            Toast.makeText(fragment.getActivity(), "银行账号不能超过50字", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
