/*
 * Runs after a friend request is accepted: it registers the friend with the IM message manager,
 * marks that request row as added with state 2, refreshes the list and opens a chat for the
 * session. The Boolean result is not read, so true, false and null all lead to the same steps.
 */
package app.ui.callbacks;

import android.content.Context;

import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.NewFriendsActivity;

import app.chat.export.IntentNavigator;
import app.download.FinishCallback;

public class AddFriendCallback2 implements FinishCallback<Boolean> {
    public final ApplyFriendResultCallback task;

    public AddFriendCallback2(ApplyFriendResultCallback task) {
        this.task = task;
    }

    @Override
    public void finish(Boolean aBoolean) {
        IMMessageManager.instance().addFriend(task.applyEntity);

        ((NewFriendsActivity.ApplyEntity) NewFriendsActivity.getApplyList(task.activity).get(task.position)).setStateStr("已添加");
        ((NewFriendsActivity.ApplyEntity) NewFriendsActivity.getApplyList(task.activity).get(task.position)).setState("2");
        NewFriendsActivity.getFriendAdapter(task.activity).notifyDataSetChanged();
        IntentNavigator.openChat((Context) task.activity, task.applyEntity.getSessionKey());
    }
}
