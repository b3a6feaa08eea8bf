/*
 * When a question is picked from a CenterListDialog, builds a request for the chosen robot,
 * encrypts it and sends it as an extended IM message to the robot's IM id. The request ties the
 * question to the original text message. Its text, group id and mentioned id come from that
 * message through ChatDataProvider.
 */
package app.chat.message.ui;

import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.model.Security;

import app.call.ui3.CenterListDialog;
import app.util.json.JsonUtils;
import app.util.json.RequestParams;

public class QuestionSendListener implements CenterListDialog.ItemSelectListener<RobotEntity.Question> {
	public final ChatDataProvider owner;
	public final TextMessage message;
	public final RobotEntity     robot;

	public QuestionSendListener(ChatDataProvider owner,
								TextMessage message,
								RobotEntity robot) {
		this.owner = owner;
		this.message = message;
		this.robot = robot;
	}

	@Override
	public void onItemSelected(int position, RobotEntity.Question question) {
		RequestParams projectNode = new RequestParams();
		projectNode.put("type", 1);
		projectNode.put("qid", question.getQuestionId());
		projectNode.put("text", ChatDataProvider.getMessageText(this.message));
		projectNode.put("html", 0);
		RequestParams content = new RequestParams();
		content.put("groupid", this.message.getToId());
		content.put("at_imid", ChatDataProvider.getAtImId(this.message));
		// project_node is serialized to a JSON string first, so the outer JSON carries it as an
		// escaped string rather than a nested object.
		content.put("project_node", JsonUtils.toJson(projectNode));
		content.put("content", question.getQuestion());
		content.put("name", IMLoginManager.instance().getLoginInfo().getMainName());
		// The full request is encrypted by Security before sending. The true flag and 15 go to
		// sendExtentMessage as they stand.
		String mContent = new String(Security.getInstance().EncryptMsg(JsonUtils.toJson(content)));
		IMMessageManager.instance().sendExtentMessage(this.robot.getImId(), true, 15, mContent);
	}
}
