/*
 * Leaves search mode on the linked process picker and restores its normal layout. The top bar,
 * search entry area and bottom layout return, and the search and no-result panels hide. The
 * candidate list, search text and keyword are emptied and the keyboard is dropped. The lists are
 * then filtered again from the full data, and the adapter shows the filtered or the full list.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;

import app.util2.AppUtils;

public class LinkedProcessResetClickListener implements View.OnClickListener{
    public final LinkedProcessActivity activity;

    public LinkedProcessResetClickListener(LinkedProcessActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LinkedProcessActivity.setSearchMode(activity,false);
        LinkedProcessActivity.getTopBar(activity).setVisibility(View.VISIBLE);
        LinkedProcessActivity.getSearchClickArea(activity).setVisibility(View.VISIBLE);
        LinkedProcessActivity.getSearchLayout(activity).setVisibility(View.GONE);
        LinkedProcessActivity.getNoSearchDataLayout(activity).setVisibility(View.GONE);
        LinkedProcessActivity.getBottomLayout(activity).setVisibility(View.VISIBLE);

        // The candidate list is emptied here before it is handed to filterProcesses together with
        // the full data list below.
        LinkedProcessActivity.getCandidateList(activity).clear();
        LinkedProcessActivity.getSearchEditText(activity).setText("");
        LinkedProcessActivity.setKeyword(activity,"");

        AppUtils.hideKeyboard(activity);

        // rebuild the lists and show the one matching the current filter state
        LinkedProcessActivity.filterProcesses(activity,LinkedProcessActivity.getDataList(activity),LinkedProcessActivity.getCandidateList(activity));
        LinkedProcessActivity.getAdapter(activity).setItems(LinkedProcessActivity.isFiltered(activity) ? LinkedProcessActivity.getCandidateList(activity) : LinkedProcessActivity.getDataList(activity));
        // With the empty view set, the list view shows it whenever the chosen list has no items.
        LinkedProcessActivity.getListView(activity).setEmptyView(LinkedProcessActivity.getEmptyView(activity));
    }
}
