/*
 * Keeps the amount field of the Leon form a valid money entry while the user types.
 * afterTextChanged turns a lone "." into "0." and trims a third digit after the point. When the
 * value goes over 100,000,000 it removes a digit and shows a toast saying the amount is too large
 * for the system.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.jalverix.quarolor.oa.fragment.LeonApplyFragment;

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
        double amount;
        // A lone "." would make Double.valueOf throw, so it is parsed as "0." (0.0) and written
        // back with the cursor after it; that setText runs this watcher again with "0.".
        String text = !".".equals(s.toString()) ? s.toString() : "0.";
        if (".".equals(s.toString())) {
            LeonApplyFragment.getAmountEdit(this.fragment).setText(text);
            LeonApplyFragment.getAmountEdit(this.fragment).setSelection(2);
        }
        int pointIndex = text.indexOf(".");
        if (text.isEmpty()) {
            amount = 0.0d;
        } else {
            amount = Double.valueOf(text).doubleValue();
        }
        if (pointIndex > 0) {
            // Example: "12.345" has its point at index 2 and three decimals, so the character at
            // index 5 is deleted, giving "12.34".
            if ((text.length() - pointIndex) - 1 > 2) {
                s.delete(pointIndex + 3, pointIndex + 4);
            } else if (amount > 100000000.0d) {
                Toast.makeText(this.fragment.getContext(), "金额过大，系统不支持", Toast.LENGTH_SHORT).show();
                // With a point present, the digit just before the point is removed: "123456789.5"
                // has its point at index 9, loses the character at index 8 and becomes
                // "12345678.5".
                s.delete(pointIndex - 1, pointIndex);
            }
        } else if (amount > 100000000.0d) {
            Toast.makeText(this.fragment.getContext(), "金额过大，系统不支持", Toast.LENGTH_SHORT).show();
            // Without a point the last character is removed, so "123456789" becomes "12345678".
            s.delete(text.length() - 1, text.length());
        }
    }

}
