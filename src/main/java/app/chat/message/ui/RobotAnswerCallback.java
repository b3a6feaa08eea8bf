/*
 * Callback for a robot answer request. It keeps the owning ChatDataProvider, the robot and the
 * text message that was asked about, so the answer can be tied back to them.
 */
package app.chat.message.ui;

import app.net.ValueCallback2;
import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;

public class RobotAnswerCallback extends ValueCallback2<String> {
	public final ChatDataProvider owner;
	public final RobotEntity   robot;
	public final TextMessage message;

	public RobotAnswerCallback(ChatDataProvider owner,
							   RobotEntity robot,
							   TextMessage message) {
		this.owner = owner;
		this.robot = robot;
		this.message = message;
	}

	@Override
	public void onValue(String value) {
		// The answer goes to ChatDataProvider with the robot and message from the request.
		ChatDataProvider.onRobotAnswer(this.owner, this.robot, this.message, value);
	}
}
