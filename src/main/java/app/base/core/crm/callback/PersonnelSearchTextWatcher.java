package app.base.core.crm.callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.activity.CrmOnlinePersonnelSearchAct;

/**
 * Search box of the field staff search: every change filters the staff by name.
 */
public class PersonnelSearchTextWatcher implements TextWatcher {
    public final CrmOnlinePersonnelSearchAct activity;

    public PersonnelSearchTextWatcher(CrmOnlinePersonnelSearchAct activity) {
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
        activity.applyKeyword(editable.toString().trim());
    }
}
