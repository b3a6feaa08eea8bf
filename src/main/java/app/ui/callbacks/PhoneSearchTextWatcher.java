/*
 * Runs the phone contact search as the query text changes. Each edit clears earlier matches and
 * stores the new key; an empty key refreshes the adapter over the cleared list and hides the
 * results, otherwise the results show a highlighted search caption and the contacts are filtered
 * again.
 */
package app.ui.callbacks;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.crm.util.CommonUtils;
import app.util.text.StringUtils;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.PhoneSearchActivity;

public class PhoneSearchTextWatcher implements TextWatcher {
    public final PhoneSearchActivity activity;

    public PhoneSearchTextWatcher(PhoneSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing before the empty check means an empty query leaves no stale matches in the
        // list.
        PhoneSearchActivity.getMatchedContacts(this.activity).clear();
        PhoneSearchActivity.setSearchKey(this.activity, editable.toString());
        if (StringUtils.isEmpty(editable.toString())) {
            PhoneSearchActivity.getAdapter(this.activity).notifyDataSetChanged();
            PhoneSearchActivity.getContentLayout(this.activity).setVisibility(View.GONE);
            return;
        }
        PhoneSearchActivity.getContentLayout(this.activity).setVisibility(View.VISIBLE);
        PhoneSearchActivity.getSearchDetailText(this.activity).setText(
                CommonUtils.highlightKeyword(
                        String.format(this.activity.getString(R.string.search_about), PhoneSearchActivity.getSearchKey(this.activity)),
                        PhoneSearchActivity.getSearchKey(this.activity),
                        Color.argb(255, 254, 134, 4)));
        PhoneSearchActivity.doFilterContacts(this.activity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs before afterTextChanged on each edit, so the no-result view is hidden before each
        // new filter runs.
        PhoneSearchActivity.getNoResultLayout(this.activity).setVisibility(View.GONE);
    }
}
