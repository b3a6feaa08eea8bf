/*
 * Runnable, posted after a room load, that scrolls the fragment's room list to its first row.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.MeetingRoomListFragment;

public class MeetingRoomScrollTask implements Runnable {
    public final MeetingRoomLoadCallback callback;

    public MeetingRoomScrollTask(MeetingRoomLoadCallback meetingRoomLoadCallback) {
        this.callback = meetingRoomLoadCallback;
    }

    @Override
    public void run() {
        MeetingRoomListFragment.getListView(this.callback.fragment).setSelection(0);
    }
}
