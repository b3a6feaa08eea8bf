/*
 * Keeps the remark of one office apply item, chosen by position, in step with its text field, and
 * warns with an OK dialog when the text reaches 100 characters. Before each edit it sets the
 * fragment's text-watcher flag to false.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.util2.AppUtils;

import com.jalverix.quarolor.oa.fragment.OfficeApplyFragment;

public class OfficeRemarkTextWatcher implements TextWatcher {
    public final OfficeApplyFragment fragment;
    public final int position;

    public OfficeRemarkTextWatcher(OfficeApplyFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        OfficeApplyFragment.setTextWatcherEnabled(this.fragment, Boolean.valueOf(false));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires when an edit inserting fewer than 100 characters leaves 100 or more. For example,
        // typing one character after 99 gives a length of 100 and shows the dialog saying the text
        // cannot exceed 100 characters.
        if (count < 100 && s.length() > 99) {
            AppUtils.showOkDialog("字数不能超过100字", OfficeApplyFragment.getContext(this.fragment), new DialogDismissListener(this));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every change, including one that reaches the limit, is written to the item at this
        // position.
        this.fragment.getOfficeItems().get(this.position).setApplyRemark(String.valueOf(s));
    }
}
