/*
 * Callback that passes a loaded robot list to ChatDataProvider.onRobotsLoaded, together with the
 * owner and the listener given at construction.
 */
package app.chat.message.ui;

import app.net.ValueCallback2;
import com.jalverix.quarolor.im.bean.RobotEntity;

import java.util.List;

public class RobotListCallback extends ValueCallback2<List<RobotEntity>> {
	public final ChatDataProvider            owner;
	public final ChatDataProvider.RobotListListener listener;

	public RobotListCallback(ChatDataProvider owner,
							 ChatDataProvider.RobotListListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onValue(List<RobotEntity> value) {
		ChatDataProvider.onRobotsLoaded(this.owner, this.listener, value);
	}
}
