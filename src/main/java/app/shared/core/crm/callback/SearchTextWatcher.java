package app.shared.core.crm.callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.activity.CrmSelectEquipmentNumberAct;

/**
 * Search box of the equipment number picker: every change filters the equipment.
 */
public class SearchTextWatcher implements TextWatcher {
    public final CrmSelectEquipmentNumberAct activity;

    public SearchTextWatcher(CrmSelectEquipmentNumberAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        CrmSelectEquipmentNumberAct.filter(activity, editable.toString().trim());
    }
}
