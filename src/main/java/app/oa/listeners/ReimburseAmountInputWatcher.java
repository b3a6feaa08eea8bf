/*
 * Keeps a reimbursement amount field to at most two decimal places and at most 1e8. Totals are
 * recomputed after every change.
 */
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
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() < 2) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean hasAmount;
        // A lone "." becomes "0." with the cursor after the point. setText fires this watcher
        // again with the new text.
        if (".".equals(editable.toString())) {
            this.amountInput.setText("0.");
            this.amountInput.setSelection(2);
        }
        String text = editable.toString();
        int pointIndex = text.indexOf(".");
        double amount = 0.0;
        // Empty text and "." count as no amount. Any other text is parsed with Double.valueOf.
        if (text.isEmpty() || text.equals(".")) {
            hasAmount = false;
        } else {
            amount = Double.valueOf(text).doubleValue();
            hasAmount = true;
        }
        // pointIndex > 0 means a point that is not the first character. A leading point falls
        // through to the branch without a point.
        if (pointIndex > 0) {
            int decimalStart = pointIndex + 1;
            // keep at most two decimal places
            if (text.length() - decimalStart > 2) {
                editable.delete(decimalStart + 2, decimalStart + 3);
            } else if (hasAmount && amount > 1.0E8d) {
                Toast.makeText(this.fragment.getContext(), "金额过大，系统不支持", Toast.LENGTH_SHORT).show();
                // Too large with a point: the digit just before the point is removed. For example,
                // "123456789.5" becomes "12345678.5".
                editable.delete(pointIndex - 1, pointIndex);
            }
        } else if (hasAmount && amount > 1.0E8d) {
            Toast.makeText(this.fragment.getContext(), "金额过大，系统不支持", Toast.LENGTH_SHORT).show();
            // Too large without a point: the last character is removed. For example, "123456789"
            // becomes "12345678". Each delete fires this watcher again.
            editable.delete(text.length() - 1, text.length());
        }
        ReimburseFragment.updateTotalsOf(this.fragment);
    }
}
