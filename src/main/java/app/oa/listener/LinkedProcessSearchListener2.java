/*
 * Handles the search key in the linked-process search box. Non-empty trimmed text becomes the
 * filter and starts a fresh load. Empty text clears the candidate list and the empty-state view.
 * The keyboard is hidden in both cases.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.util2.AppUtils;

import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;

public class LinkedProcessSearchListener2 implements TextView.OnEditorActionListener {
    public final LinkedProcessActivity activity;

    public LinkedProcessSearchListener2(LinkedProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Trimming makes input made only of spaces count as empty.
        LinkedProcessActivity.setFilterCondition(activity, LinkedProcessActivity.getSearchEditText(activity).getText().toString().trim());
        if (!TextUtils.isEmpty(LinkedProcessActivity.getFilterCondition(activity))) {
            // The no-result layout serves as the empty view only while a filter is set, so
            // clearing the search shows a blank list instead.
            LinkedProcessActivity.getListView(activity).setEmptyView(LinkedProcessActivity.getNoSearchDataLayout(activity));
            LinkedProcessActivity.triggerLoadData(activity, true);
        } else {
            // The list is cleared and then handed back to the adapter, which empties the rows.
            LinkedProcessActivity.getCandidateList(activity).clear();
            LinkedProcessActivity.getNoSearchDataLayout(activity).setVisibility(View.GONE);
            LinkedProcessActivity.getListView(activity).setEmptyView(null);
            LinkedProcessActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
            LinkedProcessActivity.getAdapter(activity).setItems(LinkedProcessActivity.getCandidateList(activity));
        }
        AppUtils.hideKeyboard(activity);
        // Returning true consumes every editor action, whatever its actionId.
        return true;
    }
}
