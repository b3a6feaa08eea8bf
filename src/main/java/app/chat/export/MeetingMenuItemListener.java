/*
 * Dismisses the member menu, then compares the tapped item's label text with fixed labels and
 * calls the matching MeetingMemberMenu helper or VideoConferenceManager request. The listener
 * holds no state of its own: the menu, its item list and the target user all come from the host
 * menu. A label matching no case only closes the menu.
 */
package app.chat.export;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import app.call.VideoConferenceManager;

/**
 * 成员菜单点击监听器
 */
public class MeetingMenuItemListener implements AdapterView.OnItemClickListener {
    public final MeetingMemberMenu host;
    public final Activity activity;

    public MeetingMenuItemListener(MeetingMemberMenu menu, Activity activity) {
        this.host = menu;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MeetingMemberMenu.getMenu(this.host).dismiss();
        // Position indexes the host's current item list, so that list must match what the adapter
        // shows.
        String item = MeetingMemberMenu.getMenuItems(this.host).get(position);

        switch (item) {
            case "\u8bbe\u7f6e\u6210\u5609\u5bbe": {
                MeetingMemberMenu.setUserRole(this.host, this.activity, 0);
                break;
            }
            case "\u8bbe\u4e3a\u4e3b\u8bb2\u4eba": {
                MeetingMemberMenu.removeUser(this.host, this.activity);
                break;
            }
            case "\u79fb\u51fa\u4f1a\u8bae\u5ba4": {
                MeetingMemberMenu.updateUserState(this.host, this.activity, 1);
                break;
            }
            case "\u53d6\u6d88\u4f1a\u8bae\u9080\u8bf7": {
                MeetingMemberMenu.updateUserState(this.host, this.activity, 0);
                break;
            }
            case "\u5173\u95ed\u58f0\u97f3": {
                // Both state requests need a target user; with none set, the tap only closes the
                // menu.
                if (MeetingMemberMenu.getTargetUser(this.host) != null) {
                    VideoConferenceManager.getInstance().sendMeetingState(7, MeetingMemberMenu.getTargetUser(this.host).getImid());
                }
                break;
            }
            case "\u5173\u95ed\u6444\u50cf\u5934": {
                if (MeetingMemberMenu.getTargetUser(this.host) != null) {
                    VideoConferenceManager.getInstance().sendMeetingState(8, MeetingMemberMenu.getTargetUser(this.host).getImid());
                }
                break;
            }
            // This case has no break, so it falls through and ends the meeting just like the next
            // label.
            case "\u7ed3\u675f\u4f1a\u8bae": {
            }
            case "\u9000\u51fa\u4f1a\u8bae": {
                this.host.endMeeting();
                break;
            }
        }

    }
}
