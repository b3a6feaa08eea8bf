/*
 * Runnable that scrolls the room list of the callback's fragment to its first row.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.MeetingRoomListFragment;

public class MeetingRoomScrollTask2 implements Runnable {
    public final MeetingRoomListCallback owner;

    public MeetingRoomScrollTask2(MeetingRoomListCallback meetingRoomListCallback) {
        this.owner = meetingRoomListCallback;
    }

    @Override
    public void run() {
        MeetingRoomListFragment.getListView(this.owner.fragment).setSelection(0);
    }
}
