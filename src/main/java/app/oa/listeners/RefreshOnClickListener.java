/*
 * On click, loads meetings again from the page stored in the MeetingListCallback, without
 * refreshing.
 */
package app.oa.listeners;

import android.view.View;

public class RefreshOnClickListener implements View.OnClickListener {

    public final MeetingListCallback holder;

    public RefreshOnClickListener(MeetingListCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.loadMeetings(false, holder.lastPage);
    }
}
