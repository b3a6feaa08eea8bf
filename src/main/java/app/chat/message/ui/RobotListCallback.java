package app.chat.message.ui;

import app.net.ResultCallback;
import com.jalverix.quarolor.im.bean.RobotEntity;

import java.util.List;

public class RobotListCallback extends ResultCallback<List<RobotEntity>> {
	/**
	 * Holds the owner so the shared static handler can reach it.
	 */
	public final TaskCallback            owner;
	public final TaskCallback.RobotListListener listener;

	public RobotListCallback(TaskCallback owner,
							 TaskCallback.RobotListListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onValue(List<RobotEntity> value) {
		// The static handler gets owner, listener and list as arguments.
		TaskCallback.onRobotsLoaded(this.owner, this.listener, value);
	}
}
