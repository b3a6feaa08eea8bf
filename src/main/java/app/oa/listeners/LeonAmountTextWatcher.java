package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.jalverix.quarolor.oa.fragment.LeonApplyFragment;

/**
 * Limits the loan amount to two decimal places and to no more than 100,000,000.
 */
public class LeonAmountTextWatcher implements TextWatcher {
    public final LeonApplyFragment fragment;

    public LeonAmountTextWatcher(LeonApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() < 2) {
            return;
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        double aDouble;
        // A lone "." is rewritten as "0.", and the cursor is put after it at index 2.
        String string = !".".equals(s.toString()) ? s.toString() : "0.";
        if (".".equals(s.toString())) {
            LeonApplyFragment.getAmountEdit(this.fragment).setText(string);
            LeonApplyFragment.getAmountEdit(this.fragment).setSelection(2);
        }
        int lastIndexOf = string.indexOf(".");
        if (string.isEmpty()) {
            aDouble = 0.0d;
        } else {
            aDouble = Double.valueOf(string).doubleValue();
        }
        if (lastIndexOf > 0) {
            // Any third decimal digit is deleted, so "1.234" becomes "1.23".
            if ((string.length() - lastIndexOf) - 1 > 2) {
                s.delete(lastIndexOf + 3, lastIndexOf + 4);
            } else if (aDouble > 100000000.0d) {
                Toast.makeText(this.fragment.getContext(), "金额过大，系统不支持", Toast.LENGTH_SHORT).show();
                // When the amount is too large, this removes the digit just before the point, e.g.
                // "123456789.5" becomes "12345678.5".
                s.delete(lastIndexOf - 1, lastIndexOf);
            }
        } else if (aDouble > 100000000.0d) {
            Toast.makeText(this.fragment.getContext(), "金额过大，系统不支持", Toast.LENGTH_SHORT).show();
            s.delete(string.length() - 1, string.length());
        }
    }

}
