/*
 * Keeps the amount field in a money format: the OK button turns blue once text exists, a lone
 * point becomes "0.", at most two decimals survive, and values above 9999999.99 lose a digit. Each
 * edit to s calls afterTextChanged again, so an invalid key press is undone one character per
 * pass.
 */
package app.crm.callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmPayMoneyInputActivity;

public class PayMoneyTextWatcher implements TextWatcher {

    public final CrmPayMoneyInputActivity activity;

    public PayMoneyTextWatcher(final CrmPayMoneyInputActivity activity) {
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
        if (s.length() > 0)
            CrmPayMoneyInputActivity.getOkButton(activity).setBackground(activity.getResources().getDrawable(R.drawable.crm_blue_round_4_bg));
        else
            CrmPayMoneyInputActivity.getOkButton(activity).setBackground(activity.getResources().getDrawable(R.drawable.btn_bg_cccc));

        String subSeq = s.toString();

        // setText re-enters this watcher with "0."; the local copy lets this pass continue as if
        // "0." had been typed.
        if (".".equals(s.toString())) {
            CrmPayMoneyInputActivity.getAmountInput(activity).setText("0.");
            CrmPayMoneyInputActivity.getAmountInput(activity).setSelection(2);
            subSeq = "0.";
        }
        int inputPoint = subSeq.indexOf(".");

        double doubleNum;
        if (subSeq.isEmpty()) {
            doubleNum = 0.0;
        } else {
            doubleNum = Double.valueOf(subSeq);
        }

        // without a decimal point, drop the last digit once the amount exceeds the maximum
        if (inputPoint < 0) {
            if (doubleNum > 9999999.99) {
                // For "10000000", the last digit is dropped, giving "1000000".
                s.delete(subSeq.length() - 1, subSeq.length());
            }
            return;
        }

        // keep at most two decimal places
        if (subSeq.length() - inputPoint - 1 > 2) {
            // For "12.345", inputPoint is 2 and 6 - 2 - 1 = 3 decimals, so delete(5, 6) drops the
            // third decimal, giving "12.34".
            s.delete(inputPoint + 3, inputPoint + 4);
            return;
        }
        if (doubleNum > 9999999.99) {
            // With a point present, the digit just before it is removed: "10000000.5" becomes
            // "1000000.5".
            s.delete(inputPoint - 1, inputPoint);
        }
    }
}
