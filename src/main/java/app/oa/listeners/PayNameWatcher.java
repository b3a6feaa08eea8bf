package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

/**
 * A new pay type changes the approval items that apply, so the pay info is sent to the form again.
 */
public class PayNameWatcher implements TextWatcher {
    public final PayApplyFragment fragment;

    public PayNameWatcher(PayApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        PayApplyFragment.accessNotifyPayInfo(fragment);
    }
}
