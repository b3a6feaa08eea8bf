/*
 * Keeps the cost-amount field to at most two decimal places and at most 100000000. It edits the
 * Editable in place, which raises afterTextChanged again on the corrected text. A bare "." is
 * rewritten as "0." first, so Double.valueOf always gets a parsable start.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.CostApplyFragment;

public class CostAmountWatcher implements TextWatcher {
    public final CostApplyFragment fragment;

    public CostAmountWatcher(CostApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        if (".".equals(s.toString())) {
            // The cursor goes to position 2, after "0.", so typing continues after the point.
            CostApplyFragment.getAmountEdit(fragment).setText("0.");
            CostApplyFragment.getAmountEdit(fragment).setSelection(2);
            temp = "0.";
        }
        int index = temp.indexOf(".");
        double value = temp.isEmpty() ? 0 : Double.valueOf(temp);
        if (index > 0) {
            // Counts the digits after the point. A third decimal digit is deleted, e.g. "1.234"
            // becomes "1.23".
            if (temp.length() - index - 1 > 2) {
                s.delete(index + 3, index + 4);
            } else if (value > 100000000) {
                Toast.makeText(fragment.getContext(), String.format("%s%s", "费用", fragment.getResources().getString(R.string.oa_tip_amount)), Toast.LENGTH_SHORT).show();
                // For a decimal value over the limit, the character just before the point is
                // removed.
                s.delete(index - 1, index);
            }
        } else if (value > 100000000) {
            Toast.makeText(fragment.getContext(), String.format("%s%s", "费用", fragment.getResources().getString(R.string.oa_tip_amount)), Toast.LENGTH_SHORT).show();
            // For a whole number over the limit, the last typed digit is removed, e.g.
            // "1000000001" becomes "100000000".
            s.delete(temp.length() - 1, temp.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() < 2) {
        }
    }
}
