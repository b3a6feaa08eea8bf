package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.jalverix.quarolor.oa.fragment.ReimburseFragment;

public class ReimburseAmountInputWatcher implements TextWatcher {
    public final ReimburseFragment fragment;

    public final EditText amountInput;

    public ReimburseAmountInputWatcher(ReimburseFragment reimburseFragment, EditText editText) {
        this.fragment = reimburseFragment;
        this.amountInput = editText;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence.length() < 2) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean z;
        // A lone "." becomes "0." with the cursor after it. setText triggers this watcher again
        // with the new text.
        if (".".equals(editable.toString())) {
            this.amountInput.setText("0.");
            this.amountInput.setSelection(2);
        }
        String obj = editable.toString();
        int indexOf = obj.indexOf(".");
        double d = 0.0;
        // Empty text and "." are not parsed and count as no amount.
        if (obj.isEmpty() || obj.equals(".")) {
            z = false;
        } else {
            d = Double.valueOf(obj).doubleValue();
            z = true;
        }
        if (indexOf > 0) {
            int i = indexOf + 1;
            // keep at most two decimal places
            if (obj.length() - i > 2) {
                // This deletes the first digit past two decimals, e.g. "1.234" becomes "1.23".
                editable.delete(i + 2, i + 3);
            } else if (z && d > 1.0E8d) {
                Toast.makeText(this.fragment.getContext(), "金额过大，系统不支持", Toast.LENGTH_SHORT).show();
                // An amount over 1e8 loses the digit just before the point, e.g. "123456789.5"
                // becomes "12345678.5".
                editable.delete(indexOf - 1, indexOf);
            }
        } else if (z && d > 1.0E8d) {
            Toast.makeText(this.fragment.getContext(), "金额过大，系统不支持", Toast.LENGTH_SHORT).show();
            // Without a point, the last typed digit is removed, e.g. "123456789" becomes
            // "12345678".
            editable.delete(obj.length() - 1, obj.length());
        }
        // Totals update after every edit, including the trims above.
        ReimburseFragment.updateTotalsOf(this.fragment);
    }
}
