/*
 * Keeps an overtime row's duration field in a valid numeric form as the user types, then saves the
 * result to the adapter and the row's bean. onTextChanged fixes malformed input, such as a doubled
 * dot, a leading dot or a leading zero. afterTextChanged then enforces the allowed decimals and
 * the size limits. Finally it copies the text into the adapter's total duration and the item at
 * the stored position, and notifies the data listener.
 */
package app.oa.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;


import app.util2.AppUtils;

public class OverWorkHoursTextWatcher implements TextWatcher {
    public final OverWorkAdapter adapter;
    public final OverWorkAdapter.ViewHolder holder;
    public final int position;

    public OverWorkHoursTextWatcher(OverWorkAdapter adapter, OverWorkAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // A trailing second dot cuts the text back to just after the first dot, so "2.." becomes
        // "2.".
        if (charSequence.toString().contains(".")) {
            if (charSequence.length() > 1 && charSequence.charAt(charSequence.length() - 1) == '.' && charSequence.charAt(charSequence.length() - 2) == '.') {
                charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 1);
                holder.durationEdit.setText(charSequence);
                holder.durationEdit.setSelection(charSequence.length());
            }
        }
        // A lone dot is expanded to "0." and the cursor is put after it.
        if (charSequence.toString().trim().substring(0).equals(".")) {
            charSequence = "0" + charSequence;
            holder.durationEdit.setText(charSequence);
            holder.durationEdit.setSelection(2);
        }
        // A leading zero not followed by a dot is dropped and only the second character is kept,
        // so "05" becomes "5".
        if (charSequence.toString().startsWith("0")
                && charSequence.toString().trim().length() > 1) {
            if (!charSequence.toString().substring(1, 2).equals(".")) {
                holder.durationEdit.setText(charSequence.toString().substring(1, 2));
                holder.durationEdit.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d("aaaz", s.toString()+"");
        String num = s.toString();
        if (num.contains(".")) {
            String substring = num.substring(num.indexOf(".") + 1, num.length());

            // At most one decimal digit is allowed. Typing a second one deletes it and returns
            // before the value is saved, so "1.50" is cut back to "1.5".
            if (substring.length() > 0) {
                if (substring.length() > 1) {
                    s.delete(num.length() - 1, num.length());
                    return;
                } else {
                    String as = num.substring(num.length() - 1, num.length());
                    // In mode "1.0" the only allowed decimal digit is 0. In any other mode it may
                    // be 0 or 5, so "1.5" is kept and "1.3" loses its last digit with a warning
                    // toast.
                    if ("1.0".equals(OverWorkAdapter.getMode(adapter))) {
                        if (!as.equals("0")) {
                            s.delete(num.length() - 1, num.length());
                            AppUtils.showToast(OverWorkAdapter.getContext(adapter), "加班时长只能是1的倍数");
                        }
                    } else {
                        if (!as.equals("0") && !as.equals("5")) {
                            s.delete(num.length() - 1, num.length());
                            AppUtils.showToast(OverWorkAdapter.getContext(adapter), "加班时长只能是0.5的倍数");
                        }
                    }
                }
            }
        }
        // A value with a decimal part above 1000 is reset to the last saved total. Without a dot,
        // or with a leading dot, the text is instead cut to three characters, so "1234" becomes
        // "123".
        if (s.toString().contains(".") && !s.toString().startsWith(".")) {
            if (Float.parseFloat(s.toString()) > 1000) {
                holder.durationEdit.setText(OverWorkAdapter.getTotalDuration(adapter));
                holder.durationEdit.setSelection(OverWorkAdapter.getTotalDuration(adapter).length());
            }
        } else {
            if (s.toString().length() > 3) {
                holder.durationEdit.setText(s.toString().substring(0, 3));
                holder.durationEdit.setSelection(holder.durationEdit.getText().toString().length());
            }
        }
        // The field text is saved after all checks, so the item at position and the adapter total
        // always hold the same trimmed string.
        OverWorkAdapter.setTotalDuration(adapter, holder.durationEdit.getText().toString().trim());
        OverWorkAdapter.getItemsOf(adapter).get(position).setOvertime_duration(OverWorkAdapter.getTotalDuration(adapter));
        adapter.dataListener.onDataChanged();
    }
}
