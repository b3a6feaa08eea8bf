/*
 * Click handler for one meeting row. It opens MeetingDetailActivity from the adapter's fragment,
 * passing the meeting's cId, a fixed 0 and the fragment's employee info.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;
import com.jalverix.quarolor.oa.bean.conference.MeetingListItem;
import com.jalverix.quarolor.oa.fragment.MeetingListFragment;

public class MeetingItemClickListener implements View.OnClickListener {

    public final MeetingListAdapter adapter;
    public final MeetingListItem item;

    public MeetingItemClickListener(MeetingListAdapter adapter, MeetingListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The item is fixed when the listener is built; because MeetingListAdapter creates a new
        // listener on every bind, a recycled row opens the meeting it currently shows.
        adapter.fragment.startActivity(MeetingDetailActivity.createIntent(adapter.fragment.getContext(), item.getcId(), 0, MeetingListFragment.getEmployeeInfo(adapter.fragment)));
    }
}
