/*
 * Keeps the price field a valid amount by trimming characters from the Editable after each edit. A
 * lone dot becomes "0.", only two decimals stay, and a value above 9999999.99 loses a digit. Each
 * delete re-enters this watcher, so trimming repeats until the text passes.
 */
package app.crm.callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.activity.CrmServiceFeeAct;

/**
 * Price input watcher for CrmServiceFeeAct: turns a lone "." into "0.", keeps at most
 * two decimals and caps the value at 9999999.99.
 */
public class PriceInputWatcher2 implements TextWatcher {
    public final CrmServiceFeeAct activity;

    public PriceInputWatcher2(CrmServiceFeeAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // setText re-enters the watcher, so the local text is also set to "0." and the checks
        // below run on the new value.
        if (".".equals(text)) {
            activity.et_price.setText("0.");
            activity.et_price.setSelection(2);
            text = "0.";
        }
        int dotIndex = text.indexOf(".");
        double value = text.isEmpty() ? 0.0 : Double.valueOf(text);
        if (dotIndex <= 0) {
            if (value > 9999999.99d) {
                // For example, "100000000" exceeds the cap and drops its last digit. That gives
                // "10000000", which triggers the watcher again.
                editable.delete(text.length() - 1, text.length());
            }
            return;
        }
        // For example, in "1.234" the dot is at 1, which leaves three decimals, so index 4 is
        // removed and "1.23" remains.
        if ((text.length() - dotIndex) - 1 > 2) {
            editable.delete(dotIndex + 3, dotIndex + 4);
            return;
        }
        if (value > 9999999.99d) {
            // Removes the digit just before the dot, so "12345678.5" becomes "1234567.5".
            editable.delete(dotIndex - 1, dotIndex);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
