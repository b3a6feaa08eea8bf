/*
 * Handles load-more requests from the meeting list adapter: it calls showLoadMoreError on the
 * adapter, logs the current page and asks the fragment for the next batch, passing the page number
 * when no keyword is set and the offset when one is.
 */
package app.oa.listeners;

import android.text.TextUtils;

import com.jalverix.quarolor.oa.fragment.MeetingListFragment;

import app.ui.adapter.LoadMoreAdapter;

public class MeetingLoadMoreListener implements LoadMoreAdapter.LoadMoreListener {

    public final MeetingListFragment fragment;

    public MeetingLoadMoreListener(MeetingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
            fragment.adapter.showLoadMoreError();
            MeetingListFragment.getLogger().debug(MeetingListFragment.getPage(fragment) + "", new Object[0]);
            // The false flag is the opposite of the refresh path, which passes true with page 1.
            fragment.loadMeetings(false, TextUtils.isEmpty(MeetingListFragment.getKeyword(fragment)) ? MeetingListFragment.getPage(fragment) : MeetingListFragment.getOffset(fragment));
    }
}
