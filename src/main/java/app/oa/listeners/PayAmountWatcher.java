/*
 * Keeps the pay-amount input valid after each edit. A lone "." becomes "0.", and only two decimal
 * places are allowed. Values over 100,000,000 are refused with a toast and a one-digit deletion. A
 * delayed refresh task is then rescheduled to run 800 ms after the latest edit.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

public class PayAmountWatcher implements TextWatcher {
    public final PayApplyFragment fragment;

    public PayAmountWatcher(PayApplyFragment payApplyFragment) {
        this.fragment = payApplyFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (".".equals(s.toString())) {
            // setText fires this watcher again. The local text is also set to "0." so the rest of
            // this pass works on the new value.
            PayApplyFragment.accessPayTotalEdit(fragment).setText("0.");
            PayApplyFragment.accessPayTotalEdit(fragment).setSelection(2);
            text = "0.";
        }
        int dotIndex = text.indexOf(".");
        double amount;
        if (text.isEmpty()) {
            amount = 0.0;
        } else {
            // Text that Double cannot parse throws NumberFormatException here.
            amount = Double.valueOf(text);
        }
        if (dotIndex > 0) {
            // A third decimal is removed; for example, "12.345" has its dot at 2 and 3 decimals,
            // so delete(5, 6) leaves "12.34".
            if (text.length() - dotIndex - 1 > 2) {
                s.delete(dotIndex + 3, dotIndex + 4);
            } else if (amount > 1.0E8d) {
                Toast.makeText(fragment.getContext(), "金额过大，系统不支持", Toast.LENGTH_SHORT).show();
                // With a decimal point, the digit just before the point is removed; for example,
                // "100000000.5" becomes "10000000.5".
                s.delete(dotIndex - 1, dotIndex);
            }
        } else if (amount > 1.0E8d) {
            Toast.makeText(fragment.getContext(), "金额过大，系统不支持", Toast.LENGTH_SHORT).show();
            // Without a point, the last typed digit is removed; for example, "1000000001" becomes
            // "100000000".
            s.delete(text.length() - 1, text.length());
        }
        // Removing the pending callback before posting means that during fast typing only the last
        // edit's task runs, 800 ms later.
        PayApplyFragment.accessHandler(fragment).removeCallbacks(PayApplyFragment.accessRefreshTask(fragment));
        PayApplyFragment.accessHandler(fragment).postDelayed(PayApplyFragment.accessRefreshTask(fragment),800);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (text.length() < 2) {
        }
    }
}
