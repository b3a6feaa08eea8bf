/*
 * Limits the contract amount field as it is edited: a lone dot becomes "0.", at most two decimals
 * are kept, and values above 100000000 are trimmed with a toast. Only afterTextChanged acts, and
 * each delete edits the Editable in place, which runs the watcher again on the shorter text.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.jalverix.quarolor.oa.fragment.ContractApplyFragment;

/**
 * @title 金额输入限制：最多两位小数，且不超过一亿
 */
public class ContractAmountWatcher implements TextWatcher {
    public final ContractApplyFragment fragment;

    public ContractAmountWatcher(ContractApplyFragment contractApplyFragment) {
        this.fragment = contractApplyFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() < 2) {

        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        String edit = s.toString();
        // Typing just "." rewrites the field to "0." and puts the cursor after the dot, so the
        // parse below sees a number.
        if (".".equals(s.toString())) {
            ContractApplyFragment.getAmountEdit(fragment).setText("0.");
            ContractApplyFragment.getAmountEdit(fragment).setSelection(2);
            edit = "0.";
        }

        int idx = edit.indexOf(".");

        //小数
        double value = 0.0;
        if (!edit.isEmpty()) {
            value = Double.valueOf(edit);
        }

        if (idx > 0) {
            // Example: "12.345" has idx 2 and three decimals, so delete(5, 6) drops the third
            // decimal and leaves "12.34".
            if (edit.length() - idx - 1 > 2) {
                s.delete(idx + 3, idx + 4);
            } else {
                if (value > 100000000) {
                    Toast.makeText(fragment.getContext(), "金额过大，系统不支持", Toast.LENGTH_SHORT).show();
                    s.delete(idx - 1, idx);
                }
            }
        } else {
            if (value > 100000000) {
                Toast.makeText(fragment.getContext(), "金额过大，系统不支持", Toast.LENGTH_SHORT).show();
                s.delete(edit.length() - 1, edit.length());
            }
        }
    }
}
