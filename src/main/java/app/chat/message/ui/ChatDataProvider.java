package app.chat.message.ui;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

import app.call.ui3.CenterListDialog;
import app.chat.api.ImActionController;
import app.download.FinishCallback;
import app.session.proto.ChatSession;

/**
 * The group robots of the open chat: loads them with the session, and lets the user hand a text
 * message to one of them ("群机器人" on the long-press menu). The robot's suggested questions are
 * offered in a list; the chosen one is sent to the robot in the group (QuestionSendListener).
 */
public class ChatDataProvider {

    /** Gets the robots of a group once loaded. */
    public interface RobotListListener {
        void onRobots(List<RobotEntity> robots);
    }

    public final ChatActivity activity;
    public List<RobotEntity> robots = new ArrayList<>();
    /** The message last long-pressed in the chat. */
    public MessageEntity lastMessage;
    public boolean released;

    public ChatDataProvider(ChatActivity activity) {
        this.activity = activity;
    }

    /** Loads the robots of a group chat; the callback gets them, or null when there are none. */
    public void load(ChatSession session, final FinishCallback<List<RobotEntity>> callback) {
        released = false;
        robots = new ArrayList<>();
        if (session == null || !session.isGroupSession()) {
            callback.finish(null);
            return;
        }
        ImActionController.getInstance().queryGroupRobots(activity, session.getImId(),
                new RobotListCallback(this, new RobotListListener() {
                    @Override
                    public void onRobots(List<RobotEntity> list) {
                        callback.finish(list == null || list.isEmpty() ? null : list);
                    }
                }));
    }

    /** Answers that arrive after this are dropped. */
    public void release() {
        released = true;
    }

    public static void onMessage(ChatDataProvider provider, MessageEntity message) {
        if (provider != null) {
            provider.lastMessage = message;
        }
    }

    /** Hands the text message to a robot: the only one, or the one picked from a list. */
    public static void sendReply(ChatDataProvider provider, TextView anchor, MessageEntity message) {
        if (provider == null || !(message instanceof TextMessage)) {
            return;
        }
        TextMessage textMessage = (TextMessage) message;
        if (provider.robots.isEmpty()) {
            Toast.makeText(provider.activity, "本群暂无机器人", Toast.LENGTH_SHORT).show();
        } else if (provider.robots.size() == 1) {
            onRobotSelected(provider, provider.robots.get(0), textMessage);
        } else {
            List<String> names = new ArrayList<>();
            for (RobotEntity robot : provider.robots) {
                names.add(robot.getShowName());
            }
            RobotItemPopup popup = new RobotItemPopup(provider, provider.activity, anchor, provider.robots, textMessage);
            popup.setAdapter(new ArrayAdapter<String>(provider.activity, android.R.layout.simple_list_item_1, names));
            popup.show();
        }
    }

    public static void onRobotsLoaded(ChatDataProvider owner, RobotListListener listener, List<RobotEntity> robots) {
        if (owner.released) {
            return;
        }
        owner.robots = robots == null ? new ArrayList<RobotEntity>() : robots;
        listener.onRobots(owner.robots);
    }

    public static void onRobotSelected(ChatDataProvider owner, RobotEntity robot, TextMessage message) {
        ImActionController.getInstance().askRobot(owner.activity, robot, getMessageText(message),
                new RobotAnswerCallback(owner, robot, message));
    }

    /** Offers the robot's questions for the message; with none, shows its answer. */
    public static void onRobotAnswer(ChatDataProvider owner, RobotEntity robot, TextMessage message, String answer) {
        Activity activity = owner.activity;
        if (owner.released || activity.isFinishing()) {
            return;
        }
        List<RobotEntity.Question> questions = robot.getQuestion();
        if (questions != null && !questions.isEmpty()) {
            QuestionAdapter adapter = new QuestionAdapter(owner, activity, questions, R.layout.item_center_list);
            new CenterListDialog<RobotEntity.Question>(activity, adapter,
                    new QuestionSendListener(owner, message, robot)).show();
        } else {
            Toast.makeText(activity, answer, Toast.LENGTH_LONG).show();
        }
    }

    public static String getMessageText(TextMessage message) {
        TextContent content = message.getTextContent();
        return content == null ? message.getContent() : content.getContent();
    }

    public static int[] getAtImId(TextMessage message) {
        TextContent content = message.getTextContent();
        int[] ids = content == null ? null : content.getAt_imid();
        return ids == null ? new int[0] : ids;
    }
}
