/*
 * Receives group preliminary data for the chat member screen. The loaded flag is set true only
 * when the group's private flag equals 1, and the member item and grid are made visible only when
 * that flag ends up false.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.bean.GroupPreData;
import com.jalverix.quarolor.im.ui.activity.ChatMemberActivity;

import app.net.ValueCallback2;

public class GroupPreDataCallback extends ValueCallback2<GroupPreData> {
    public final ChatMemberActivity activity;

    public GroupPreDataCallback(ChatMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(GroupPreData groupPreData) {
        ChatMemberActivity.setLoaded(activity, groupPreData.getPrivateGroup() == 1);
        if (!ChatMemberActivity.isLoaded(activity)) {
            ChatMemberActivity.getMemberItem(activity).setVisibility(View.VISIBLE);
            ChatMemberActivity.getMemberGrid(activity).setVisibility(View.VISIBLE);
        }
    }
}
