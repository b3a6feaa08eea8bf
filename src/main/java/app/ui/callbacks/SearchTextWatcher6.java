/*
 * Re-runs the directory search after every edit of the search text. Old results are always cleared
 * first. Empty text pushes the cleared list to the search adapter and stops without searching.
 * Other text is passed to the activity's search. The before and during callbacks do nothing.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.ui.activity.MobileDirectoryActivity;

import app.util.text.StringUtils;

public class SearchTextWatcher6 implements TextWatcher {

    public final MobileDirectoryActivity activity;

    public SearchTextWatcher6(MobileDirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.searchResults.clear();
        if (StringUtils.isEmpty(editable.toString())) {
            // An empty query never reaches search, so the adapter is given the empty list here to
            // clear what it shows.
            MobileDirectoryActivity.getSearchAdapter(activity).setItems(activity.searchResults);
            return;
        }
        activity.search(editable.toString());
    }
}
