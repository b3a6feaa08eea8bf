/*
 * Reacts to edits in the linked-process search box. Only afterTextChanged does work: it stores the
 * trimmed box text as the filter condition. It then either starts a search load or returns the
 * screen to an empty, unfiltered state.
 */
package app.oa.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;

public class LinkedProcessSearchWatcher implements TextWatcher {
    public final LinkedProcessActivity activity;

    public LinkedProcessSearchWatcher(LinkedProcessActivity linkedProcessActivity) {
        this.activity = linkedProcessActivity;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable s) {
        // The text is read from the search EditText rather than from s and is trimmed, so "  abc "
        // filters by "abc" and a box of spaces counts as empty.
        LinkedProcessActivity.setFilterCondition(activity, LinkedProcessActivity.getSearchEditText(activity).getText().toString().trim());
        if (!TextUtils.isEmpty(LinkedProcessActivity.getFilterCondition(activity))) {
            LinkedProcessActivity.getListView(activity).setEmptyView(LinkedProcessActivity.getNoSearchDataLayout(activity));
            LinkedProcessActivity.triggerLoadData(activity, true);
        } else {
            // Clearing the query empties the candidates, hides the no-result layout and removes it
            // as the list's empty view, so an empty list shows nothing. The footer is reset and
            // the adapter gets the now-empty list.
            LinkedProcessActivity.getCandidateList(activity).clear();
            LinkedProcessActivity.getNoSearchDataLayout(activity).setVisibility(View.GONE);
            LinkedProcessActivity.getListView(activity).setEmptyView(null);
            LinkedProcessActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
            LinkedProcessActivity.getAdapter(activity).setItems(LinkedProcessActivity.getCandidateList(activity));
        }
    }
}
