/*
 * Handles the editor action of the meeting search box. It trims the box's text into the fragment's
 * keyword. An empty keyword shows a no-result view in the recycler and clears the displayed
 * meetings; any other keyword calls loadMeetings(true, 1). The keyboard is hidden either way.
 */
package app.oa.listeners;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.MeetingListFragment;

import app.util2.AppUtils;

public class MeetingSearchEditorActionListener implements TextView.OnEditorActionListener {

    public final MeetingListFragment fragment;

    public MeetingSearchEditorActionListener(MeetingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Trimming makes input of only spaces count as an empty keyword.
        MeetingListFragment.setKeyword(fragment, MeetingListFragment.getSearchEditText(fragment).getText().toString().trim());
        if (TextUtils.isEmpty(MeetingListFragment.getKeyword(fragment)) || "".equals(MeetingListFragment.getKeyword(fragment))) {
            // The no-result layout is inflated against the recycler without attaching it, and its
            // text is filled from the search_theme format with the keyword.
            View inEmptyView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.meeting_no_data_search, MeetingListFragment.getRecyclerView(fragment), false);
            ((TextView)inEmptyView.findViewById(R.id.tv_no_search_result)).setText(String.format(fragment.getResources().getString(R.string.search_theme), MeetingListFragment.getKeyword(fragment)));
            fragment.adapter.setEmptyView(inEmptyView);
            // The adapter is set again after the empty view is attached; the list is then cleared
            // and notifyDataSetChanged tells the adapter to redraw from the empty list.
            MeetingListFragment.getRecyclerView(fragment).setAdapter(fragment.adapter);
            fragment.displayItems.clear();
            fragment.adapter.notifyDataSetChanged();
            MeetingListFragment.getRecyclerView(fragment).setVisibility(View.VISIBLE);
        } else {
            fragment.loadMeetings(true, 1);
        }
        AppUtils.hideKeyboard(fragment.getActivity());
        // Returning true consumes the editor action for every actionId, not only the search
        // action.
        return true;
    }
}
