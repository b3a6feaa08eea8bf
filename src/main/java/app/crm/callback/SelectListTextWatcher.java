/*
 * Live filter for the select list's search box. After each edit, non-empty text is passed to
 * performFilter. Empty text hides both the empty view and the result list.
 */
package app.crm.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalverix.quarolor.crm.activity.WorkEditSelectList;

import app.util2.AppUtils;

public class SelectListTextWatcher implements TextWatcher {
    public final WorkEditSelectList list;

    public SelectListTextWatcher(WorkEditSelectList list) {
        this.list = list;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!AppUtils.isEmpty(WorkEditSelectList.getSearchEdit(list).getText().toString())) {
            WorkEditSelectList.performFilter(list, WorkEditSelectList.getSearchEdit(list).getText().toString());
        } else {
            // Clearing the box, for example deleting its last character, lands here and hides the
            // list rather than showing all items.
            WorkEditSelectList.getEmptyView(list).setVisibility(View.GONE);
            WorkEditSelectList.getListView(list).setVisibility(View.GONE);
        }
    }
}
