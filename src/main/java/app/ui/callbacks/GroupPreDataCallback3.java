/*
 * Receives group pre-data for the chat screen and stores whether the group is private. Only a
 * private-group value of exactly 1 counts as private; any other value stores false.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.bean.GroupPreData;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import app.net.ValueCallback2;

public class GroupPreDataCallback3 extends ValueCallback2<GroupPreData> {

    public final ChatActivity activity;

    public GroupPreDataCallback3(ChatActivity chatActivity){
        super();
        activity = chatActivity;
    }
    @Override
    public void onValue(GroupPreData result) {
        ChatActivity.setPrivateGroup(activity, result.getPrivateGroup() == 1);
    }
}
