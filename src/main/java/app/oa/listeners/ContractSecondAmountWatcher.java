/*
 * Applies the same editing limits to the second contract amount field, reached through
 * getSecondAmountEdit: a lone dot turns into "0.", decimals stop at two, and amounts over
 * 100000000 are cut back with a toast. Each delete on the Editable triggers the watcher again on
 * the new text.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.jalverix.quarolor.oa.fragment.ContractApplyFragment;

/**
 * @title 第二个金额的输入限制，和第一个金额的逻辑一致
 */
public class ContractSecondAmountWatcher implements TextWatcher {
    public final ContractApplyFragment fragment;

    public ContractSecondAmountWatcher(ContractApplyFragment contractApplyFragment) {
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
        if (".".equals(s.toString())) {
            ContractApplyFragment.getSecondAmountEdit(fragment).setText("0.");
            ContractApplyFragment.getSecondAmountEdit(fragment).setSelection(2);
            edit = "0.";
        }

        int idx = edit.indexOf(".");

        //小数
        double value = 0.0;
        if (!edit.isEmpty()) {
            value = Double.valueOf(edit);
        }

        if (idx > 0) {
            if (edit.length() - idx - 1 > 2) {
                s.delete(idx + 3, idx + 4);
            } else {
                // With two or fewer decimals the size limit is checked and the digit just before
                // the dot is removed, e.g. "123456789.5" (idx 9) becomes "12345678.5".
                if (value > 100000000) {
                    Toast.makeText(fragment.getContext(), "金额过大，系统不支持", Toast.LENGTH_SHORT).show();
                    s.delete(idx - 1, idx);
                }
            }
        } else {
            // When there is no dot, or the dot comes first, the last character is dropped, e.g.
            // "123456789" becomes "12345678"; exactly 100000000 passes because the test is strict.
            if (value > 100000000) {
                Toast.makeText(fragment.getContext(), "金额过大，系统不支持", Toast.LENGTH_SHORT).show();
                s.delete(edit.length() - 1, edit.length());
            }
        }
    }
}
