/*
 * Adapts the user cache's ValueCallback2 to a FinishCallback, handing the loaded user list
 * unchanged to the caller of UserServiceManager.loadUsers.
 */
package app.mine;

import com.quarolor.data.entity.UserEntity;

import app.download.FinishCallback;
import app.net.ValueCallback2;

import java.util.List;

public class UserListCallback extends ValueCallback2<List<UserEntity>> {
    public final UserServiceManager manager;
    public final FinishCallback<List<UserEntity>> callback;

    public UserListCallback(UserServiceManager manager, FinishCallback<List<UserEntity>> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onValue(List<UserEntity> result) {
        callback.finish(result);
    }
}
