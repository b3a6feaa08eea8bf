package app.main.core.im.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.CompanyContactActivity;

/**
 * Filters the company's colleagues as the keyword is typed; the search list shows while there
 * is a keyword and the full list otherwise.
 */
public class CompanyContactTextWatcher implements TextWatcher {
    public final CompanyContactActivity activity;

    public CompanyContactTextWatcher(CompanyContactActivity activity) {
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
        activity.searchLayout.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        activity.filterContacts(s);
    }
}
