/*
 * Receives the robot list that UserPostLoginTask requests from the IM controller after login and
 * passes it to UserCache.updateRobots.
 */
package app.auth.user;

import app.contact.db.UserCache;
import app.net.ValueCallback2;
import com.jalverix.quarolor.im.bean.RobotEntity;

import java.util.List;

public class RobotListCallback extends ValueCallback2<List<RobotEntity>> {
    public final UserPostLoginTask parent;

    public RobotListCallback(UserPostLoginTask response) {
        super();
        parent = response;
    }

    @Override
    public void onValue(List<RobotEntity> response) {
        UserCache.getInstance().updateRobots(response);
    }
}
