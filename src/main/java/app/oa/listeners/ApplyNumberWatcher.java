/*
 * Writes the quantity typed into one row's field back into the fragment's office item list, then
 * recomputes the fragment's total. A field holding only "0" is emptied instead. The index picks
 * the item, so it must stay within getOfficeItems() for as long as this watcher is attached.
 */
package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.fragment.OfficeApplyFragment;

public class ApplyNumberWatcher implements TextWatcher {

    public final OfficeApplyFragment fragment;
    public final int index;
    public ApplyNumberWatcher(OfficeApplyFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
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
        // A lone "0" is not a valid quantity
        if(editable.toString().length() == 1 && "0".equals(text)) {
            // Clearing edits the same Editable, so afterTextChanged runs again with empty text and
            // takes the else branch, which stores "" as the apply number.
            editable.clear();
        }else {
            // editable + "" turns the text into a String; "10" is stored as it is, and so is "05",
            // because only a one-character "0" is rejected.
            fragment.getOfficeItems().get(index).setApplyNumber(editable + "");
            OfficeApplyFragment.refreshTotal(fragment);
        }

    }
}
