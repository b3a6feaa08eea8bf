package app.oa.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.ModifyDetailAmountAct;

/**
 * Keeps the edited amount to two decimals and below 100 million: a lone "." becomes "0.", a third
 * decimal is dropped and a digit that makes the amount too large is taken back.
 */
public class AmountInputWatcher implements TextWatcher {
    public final ModifyDetailAmountAct activity;

    public AmountInputWatcher(ModifyDetailAmountAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        if (".".equals(temp)) {
            activity.inputEdit.setText("0.");
            activity.inputEdit.setSelection(2);
            return;
        }
        int index = temp.indexOf(".");
        double value = temp.isEmpty() ? 0 : Double.parseDouble(temp);
        if (index > 0) {
            if (temp.length() - index - 1 > 2) {
                s.delete(index + 3, index + 4);
            } else if (value > 100000000) {
                Toast.makeText(activity, activity.titleName + activity.getResources().getString(R.string.oa_tip_amount), Toast.LENGTH_SHORT).show();
                s.delete(index - 1, index);
            }
        } else if (value > 100000000) {
            Toast.makeText(activity, activity.titleName + activity.getResources().getString(R.string.oa_tip_amount), Toast.LENGTH_SHORT).show();
            s.delete(temp.length() - 1, temp.length());
        }
    }
}
