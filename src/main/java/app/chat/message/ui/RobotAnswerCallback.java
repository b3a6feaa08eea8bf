package app.chat.message.ui;

import app.net.ResultCallback;
import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;

public class RobotAnswerCallback extends ResultCallback<String> {
	public final TaskCallback owner;
	public final RobotEntity   robot;
	public final TextMessage message;

	public RobotAnswerCallback(TaskCallback owner,
							   RobotEntity robot,
							   TextMessage message) {
		this.owner = owner;
		this.robot = robot;
		this.message = message;
	}

	@Override
	public void onValue(String value) {
		// The answer goes to TaskCallback with the robot and message from the request.
		TaskCallback.onRobotAnswer(this.owner, this.robot, this.message, value);
	}
}
