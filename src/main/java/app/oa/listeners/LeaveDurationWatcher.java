package app.oa.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import app.util2.AppUtils;

import com.jalverix.quarolor.oa.fragment.LeaveApplyFragment;

/**
 * Limits leave duration input to steps of 0.5 and writes the value into the matching row.
 */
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
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        float mmTime = 0;
        String temp = editable.toString();
        // At most one digit is allowed after the point. A second digit is deleted, and that edit
        // runs this watcher again.
        if (temp.contains(".") && (temp.substring(temp.indexOf(".") + 1, temp.length()).length()) > 0) {
            if ((temp.substring(temp.indexOf(".") + 1, temp.length()).length()) > 1) {
                editable.delete(temp.length() - 1, temp.length());
                return;
            } else {
                String s1 = temp.substring(temp.length() - 1, temp.length());
                // The one decimal digit must be 0 or 5, so 1.5 is accepted and 1.3 is rejected.
                if (s1.equals("0") || s1.equals("5")) {
                    mmTime = Float.parseFloat(editable.toString());
                } else {
                    AppUtils.showToast(LeaveApplyFragment.getFragmentContext(owner.fragment), "请假天数只能是0.5的倍数");
                    // Rejected input is deleted, and the re-run of this watcher stores the row.
                    editable.delete(temp.length() - 1, temp.length());
                    return;
                }
            }
        } else if (!TextUtils.isEmpty(temp)) {
            // A bare "." becomes "0.", and the cursor moves to the end.
            if (".".equals(temp)) {
                text.setText("0.");
                text.setSelection(text.length());
            } else {
                mmTime = Float.parseFloat(editable.toString());
            }
        }
        // The bounds check guards against a row index left over from a deleted row.
        if (position < LeaveApplyFragment.getLeaveList(owner.fragment).size()) {
            LeaveApplyFragment.getLeaveList(owner.fragment).get(position).time = mmTime;
        }
        // The total is refreshed only when the field and the edited text have the same length.
        if (text.length() == editable.toString().length()) {
            owner.fragment.updateTotalTime();
        }
    }
}
