/*
 * Checks the leave duration typed into one row and stores it in the fragment's leave list at the
 * watcher's position. At most one digit may follow the point, and that digit must be 0 or 5. Any
 * other input has its last character deleted, and that deletion re-enters this watcher with the
 * shorter text. A lone point becomes "0.", and empty text stores 0.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import app.util2.AppUtils;

import com.jalverix.quarolor.oa.fragment.LeaveApplyFragment;

public class LeaveDurationWatcher implements TextWatcher {

    public final LeaveDetailAdapter owner;
    public final EditText text;
    public final int position;

    public LeaveDurationWatcher(LeaveDetailAdapter owner, EditText text, int position){
        this.owner = owner;
        this.text = text;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        float mmTime = 0;
        String input = editable.toString();
        // For "1.25" the fraction "25" has two digits, so the 5 is deleted and the re-run sees
        // "1.2". That text has one digit that is neither 0 nor 5, so a toast shows, the 2 is
        // deleted, and the re-run parses "1." as 1.
        if (input.contains(".") && (input.substring(input.indexOf(".") + 1, input.length()).length()) > 0) {
            if ((input.substring(input.indexOf(".") + 1, input.length()).length()) > 1) {
                editable.delete(input.length() - 1, input.length());
                return;
            } else {
                String lastDigit = input.substring(input.length() - 1, input.length());
                if (lastDigit.equals("0") || lastDigit.equals("5")) {
                    // The single fraction digit is 0 or 5 here, so "2.5" stores 2.5 and "3.0"
                    // stores 3.0.
                    mmTime = Float.parseFloat(editable.toString());
                } else {
                    AppUtils.showToast(LeaveApplyFragment.getFragmentContext(owner.fragment), "请假天数只能是0.5的倍数");
                    // Rejected input is deleted, and the re-run of this watcher stores the row.
                    editable.delete(input.length() - 1, input.length());
                    return;
                }
            }
        } else if (!TextUtils.isEmpty(input)) {
            // A point typed on its own is rewritten to "0." with the cursor at the end; setText
            // fires this watcher again for the new text.
            if (".".equals(input)) {
                text.setText("0.");
                text.setSelection(text.length());
            } else {
                mmTime = Float.parseFloat(editable.toString());
            }
        }
        // The bounds check skips the store when the leave list has no row at this position.
        if (position < LeaveApplyFragment.getLeaveList(owner.fragment).size()) {
            LeaveApplyFragment.getLeaveList(owner.fragment).get(position).time = mmTime;
        }
        if (text.length() == editable.toString().length()) {
            owner.fragment.updateTotalTime();
        }
    }
}
