/*
 * Fills the robot entry on the chat member screen from a fetched list. A null or empty list shows
 * fixed placeholder text, hides the right-side image and removes the click listener. Otherwise the
 * robots are cached, and the entry shows the sole robot's main name or, for several robots, their
 * count followed by a suffix.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.ui.activity.ChatMemberActivity;

import java.util.Collection;
import java.util.List;

import app.net.ValueCallback2;
import app.contact.db.UserCache;

public class RobotListCallback extends ValueCallback2<List<RobotEntity>> {

    public final ChatMemberActivity activity;

    public RobotListCallback(ChatMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(List<RobotEntity> robotList) {
        if (robotList == null || robotList.size() == 0) {
            ChatMemberActivity.getRobotItem(activity).setTtiViewContent("未添加");
            ChatMemberActivity.getRobotItem(activity).setTtiViewRightImageVisibility(View.GONE);
            ChatMemberActivity.getRobotItem(activity).setOnClickListener(null);
        } else {
            UserCache.getInstance().updateRobots((Collection) robotList);
            ChatMemberActivity.getRobotItem(activity).setTtiViewContent(robotList.size() == 1 ? robotList.get(0).getMainName() : (robotList.size() + "个"));
        }
    }
}
