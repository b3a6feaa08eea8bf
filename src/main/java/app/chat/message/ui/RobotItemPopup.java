/*
 * Popup list of robots for one text message. Picking a row closes the popup and reports the chosen
 * robot and the message to ChatDataProvider.onRobotSelected.
 */
package app.chat.message.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import app.home.popup.ListPopupBase;
import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;

import java.util.List;

public class RobotItemPopup extends ListPopupBase {
    public final ChatDataProvider  owner;
    public final List          robots;
    public final TextMessage message;

    public RobotItemPopup(ChatDataProvider owner,
                          Activity activity,
                          View rootView,
                          List robots,
                          TextMessage message) {
        super(activity, rootView);
        this.owner = owner;
        this.robots = robots;
        this.message = message;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dismiss();
        // A position at or past the end of robots only closes the popup.
        if (position < this.robots.size()) {
            // robots is a raw List, so each element must be a RobotEntity or the cast throws.
            RobotEntity robot = (RobotEntity) this.robots.get(position);
            ChatDataProvider.onRobotSelected(this.owner, robot, this.message);
        }

    }
}
