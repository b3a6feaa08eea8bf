package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

/**
 * Looks up earlier receivers matching the typed receiver name, one second after the last change.
 * Text filled in from a picked suggestion starts no lookup, and an empty name clears the list.
 */
public class PayApplyTextWatcher implements TextWatcher {
    public final PayApplyFragment fragment;

    public PayApplyTextWatcher(PayApplyFragment fragment) {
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
        if (!PayApplyFragment.accessAllowAutoFill(fragment)) {
            PayApplyFragment.accessSetAllowAutoFill(fragment, true);
            return;
        }
        if (s.toString().trim().isEmpty()) {
            fragment.clearReceiveNames();
            return;
        }
        int requestId = PayApplyFragment.accessSetLastRequestId(fragment, fragment.lastRequestId + 1);
        PayApplyFragment.accessPostRefresh(fragment, requestId);
    }
}
