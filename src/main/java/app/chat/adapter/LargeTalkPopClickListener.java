package app.chat.adapter;

import com.jalverix.quarolor.im.bean.LargeTalkUser;

import java.util.Collections;

import app.home.popup.ActionMenu;

/**
 * The one item of the member menu the host of an audio conference gets for a member who has not
 * joined: removes the member from the conference.
 */
public class LargeTalkPopClickListener implements ActionMenu.BottomPopClickListener {
    public final TalkMemberAdapter adapter;
    public final LargeTalkUser user;

    public LargeTalkPopClickListener(TalkMemberAdapter adapter, LargeTalkUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onButtomPopClick(int position) {
        if (position == 1 && user.getUser() != null) {
            TalkMemberAdapter.getSession(adapter).removeUsers(Collections.singleton(user.getUser().getImId()));
            adapter.notifyDataSetChanged();
        }
    }
}
