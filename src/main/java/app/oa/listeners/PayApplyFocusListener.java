package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

/**
 * Leaving the receiver field closes the list of suggested receivers.
 */
public class PayApplyFocusListener implements View.OnFocusChangeListener {
    public final PayApplyFragment fragment;

    public PayApplyFocusListener(PayApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            fragment.clearReceiveNames();
        }
    }
}
