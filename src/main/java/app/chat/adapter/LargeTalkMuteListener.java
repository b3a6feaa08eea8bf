package app.chat.adapter;

import com.jalverix.quarolor.im.bean.LargeTalkUser;

import app.home.popup.ActionMenu;

/**
 * The one item of the member menu of an audio conference: mutes the member for this device, or
 * when it was muted (isCanceled) lets it be heard again.
 */
public class LargeTalkMuteListener implements ActionMenu.BottomPopClickListener {
    public final TalkMemberAdapter adapter;
    public final LargeTalkUser user;
    public final boolean isCanceled;

    public LargeTalkMuteListener(TalkMemberAdapter adapter, LargeTalkUser user, boolean isCanceled) {
        this.adapter = adapter;
        this.user = user;
        this.isCanceled = isCanceled;
    }

    @Override
    public void onButtomPopClick(int position) {
        if (position == 1) {
            TalkMemberAdapter.getSession(adapter).setRemoteUserAudio(user.getUserTalkId(), isCanceled);
            adapter.notifyDataSetChanged();
        }
    }
}
