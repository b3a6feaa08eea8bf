/*
 * Puts the linked-process screen into search mode on click. It marks the activity as filtered,
 * hides the top bar, search trigger and bottom bar, shows the search layout, and focuses the
 * search box with the keyboard up. The list then shows the candidate list with no empty view and
 * no further pages.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;
import app.util2.AppUtils;

public class LinkedProcessRefreshListener implements View.OnClickListener {

    public final LinkedProcessActivity activity;

    public LinkedProcessRefreshListener(LinkedProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LinkedProcessActivity.setFiltered(activity, true);
        LinkedProcessActivity.getTopBar(activity).setVisibility(View.GONE);
        LinkedProcessActivity.getSearchClickArea(activity).setVisibility(View.GONE);
        LinkedProcessActivity.getSearchLayout(activity).setVisibility(View.VISIBLE);
        LinkedProcessActivity.getBottomLayout(activity).setVisibility(View.GONE);
        // The box is made focusable and focusable-in-touch-mode before requestFocus, because
        // Android ignores focus requests on views that cannot take focus.
        LinkedProcessActivity.getSearchEditText(activity).setFocusable(true);
        LinkedProcessActivity.getSearchEditText(activity).setFocusableInTouchMode(true);
        LinkedProcessActivity.getSearchEditText(activity).requestFocus();

        AppUtils.showKeyboard(activity, LinkedProcessActivity.getSearchEditText(activity));
        // The adapter switches to the candidate list, so search starts from those items rather
        // than the paged data.
        LinkedProcessActivity.getAdapter(activity).setItems(LinkedProcessActivity.getCandidateList(activity));
        // Removing the empty view keeps the placeholder from covering the list while the user
        // types.
        LinkedProcessActivity.getListView(activity).setEmptyView(null);

        // Load-more is closed with no further pages, so scrolling does not fetch more while
        // searching.
        LinkedProcessActivity.getLoadMoreContainer(activity).loadMoreFinish(false, true);
    }
}
