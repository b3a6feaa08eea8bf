package app.oa.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.oa.fragment.OfficeApplyFragment;

/**
 * Keeps the apply quantity of one office item in step with its field and updates the total.
 */
public class ApplyNumberWatcher implements TextWatcher {

    public final OfficeApplyFragment fragment;
    public final int index;
    /**
     * The index must be a valid position in the fragment's office item list.
     */
    public ApplyNumberWatcher(OfficeApplyFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String string = editable.toString();
        // A lone "0" is not a valid quantity
        if(editable.toString().length() == 1 && "0".equals(string)) {
            // Clearing the text calls this method again with an empty string, and that empty value
            // is then stored with the total refreshed.
            editable.clear();
        }else {
            fragment.getOfficeItems().get(index).setApplyNumber(editable + "");
            OfficeApplyFragment.refreshTotal(fragment);
        }

    }
}
