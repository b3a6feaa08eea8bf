/*
 * A login step run for every user type. It refreshes cached remarks for the user's id, queries
 * flag 1 with a callback that ignores the result, and asks the IM controller for the robot list,
 * which RobotListCallback stores in UserCache.
 */
package app.auth.user;

import android.content.Context;

import app.chat.api.ImActionController;
import app.contact.db.UserCache;
import app.mine.UserServiceManager;
import com.quarolor.data.bean.UserInfo.UserBean;
import io.reactivex.functions.Consumer;

public final class UserPostLoginTask implements Consumer<UserBean> {
    public final Context context;

    public UserPostLoginTask(Context context) {
        this.context = context;
    }

    @Override
    public void accept(UserBean user) throws Exception {
        UserCache.getInstance().refreshUserRemarks(user.getCUserId());
        UserServiceManager.getInstance().queryFlag(1,
                new LoginBooleanCallback(this));
        ImActionController.getInstance().queryRobotList(context, new RobotListCallback(this));
    }
}
