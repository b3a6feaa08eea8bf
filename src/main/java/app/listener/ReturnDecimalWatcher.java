package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.fragment.editFragment.ReturnEditFragment;

/**
 * Keeps the total fare of the return-visit form a money amount: a lone "." becomes "0.", at most two
 * decimals, and at most 9999999.99 (the digit just typed past the cap is dropped).
 */
public class ReturnDecimalWatcher implements TextWatcher {
    public final ReturnEditFragment fragment;

    public ReturnDecimalWatcher(ReturnEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (".".equals(text)) {
            editable.replace(0, editable.length(), "0.");
            return;
        }
        int dotIndex = text.indexOf(".");
        double value = text.isEmpty() ? 0.0 : Double.parseDouble(text);
        if (dotIndex <= 0) {
            if (value > 9999999.99d) {
                editable.delete(text.length() - 1, text.length());
            }
            return;
        }
        if (text.length() - dotIndex - 1 > 2) {
            editable.delete(dotIndex + 3, dotIndex + 4);
            return;
        }
        if (value > 9999999.99d) {
            editable.delete(dotIndex - 1, dotIndex);
        }
    }
}
