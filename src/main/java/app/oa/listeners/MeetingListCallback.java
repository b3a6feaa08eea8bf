/*
 * Handles each page of the meeting list result. It keeps two lists: allItems, paged by page
 * number, while the search keyword is empty, and tempItems, paged by offset, while a keyword is
 * set. The displayed list is rebuilt from whichever is active, and the method then updates the
 * empty view, search bar and load-more state.
 */
package app.oa.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.conference.MeetingListBean;
import com.jalverix.quarolor.oa.fragment.MeetingListFragment;

import app.net.ApiCallback;

public class MeetingListCallback extends ApiCallback<MeetingListBean> {
    public final MeetingListFragment fragment;
    public final boolean refresh;
    /**
     * The page number this request fetched, compared with the server's total page count to detect
     * the end.
     */
    public final int lastPage;

    public MeetingListCallback(MeetingListFragment fragment, boolean refresh, int lastPage) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.lastPage = lastPage;
    }

    @Override
    public void success(MeetingListBean meetingListBean) throws Exception {
        if ("true".equals(meetingListBean.getResult())) {
            // A refresh discards the active list and resets its counter to 1 before the new page
            // is added, so stale rows never mix in.
            if (refresh) {
                if (MeetingListFragment.getKeyword(fragment).isEmpty()) {
                    fragment.allItems.clear();
                    MeetingListFragment.setPage(fragment, 1);
                } else {
                    fragment.tempItems.clear();
                    MeetingListFragment.setOffset(fragment, 1);
                }
                fragment.adapter.setLoadMoreEnabled(true);
                MeetingListFragment.getRefreshLayout(fragment).refreshComplete();
            }
            // The counter advances after every successful load, so it then names the page or
            // offset to request next.
            if(MeetingListFragment.getKeyword(fragment).isEmpty()) {
                MeetingListFragment.nextPage(fragment);
            }else {
                MeetingListFragment.nextOffset(fragment);
            }
            // When the server's total equals this request's page, e.g. total "3" and lastPage 3,
            // load-more stops. Integer.valueOf throws if the total is not numeric.
            if (Integer.valueOf(meetingListBean.getTotalpage()) == lastPage) {
                fragment.adapter.setNoMoreData();
                if(MeetingListFragment.getKeyword(fragment).isEmpty()) {
                    MeetingListFragment.setSearching(fragment,true);
                }
            }
            if (meetingListBean.getList() != null) {
                (MeetingListFragment.getKeyword(fragment).isEmpty() ? fragment.allItems : fragment.tempItems).addAll
                        (meetingListBean.getList());
            }
            // The display list is rebuilt in full, not appended, because the active source may
            // have changed between search and browse.
            fragment.displayItems.clear();
            fragment.displayItems.addAll(MeetingListFragment.getKeyword(fragment).isEmpty() ? fragment.allItems :
                    fragment.tempItems);
            View footer;
            // An empty search result shows an inflated "no result" view naming the keyword. The
            // adapter is set again on the RecyclerView so the new empty view takes effect.
            if (!MeetingListFragment.getKeyword(fragment).isEmpty() && fragment.displayItems.isEmpty()) {
                footer = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.meeting_no_data_search, MeetingListFragment.getRecyclerView(fragment), false);
                ((TextView) footer.findViewById(R.id.tv_no_search_result)).setText(String.format(fragment.getResources().getString(R.string.search_theme), MeetingListFragment.getKeyword(fragment)));
                fragment.adapter.setEmptyView(footer);
                MeetingListFragment.getRecyclerView(fragment).setAdapter(fragment.adapter);
            }else {
                fragment.adapter.notifyDataSetChanged();
            }
            // The search bar appears only in mode "1" and only once the unfiltered list has rows.
            if ("1".equals(MeetingListFragment.getMode(fragment)) && fragment.allItems.size() > 0) {
                MeetingListFragment.getSearchBarLayout(fragment).setVisibility(View.VISIBLE);
            } else {
                MeetingListFragment.getSearchBarLayout(fragment).setVisibility(View.GONE);
            }
            MeetingListFragment.getRecyclerView(fragment).setVisibility(View.VISIBLE);
        } else {
            BaseFragment.show(fragment.getActivity(), meetingListBean.getMessage());
        }
    }

    @Override
    public void failure() {
        // A failed refresh just stops the spinner. A failed page load installs a retry click
        // listener built from this callback on the load-more footer.
        if (refresh) {
            MeetingListFragment.getRefreshLayout(fragment).refreshComplete();
        } else {
            fragment.adapter.setLoadMoreClickListener(new RefreshOnClickListener(this));
        }
    }
}
