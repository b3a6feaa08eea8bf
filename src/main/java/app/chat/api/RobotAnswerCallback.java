/*
 * Asks the robot a question and updates it with the reply. The robot's stored suggested questions
 * are replaced by the entries in "data", each a questionId and question pair. The reply's
 * "message" is then delivered as the answer text. On failure a fixed "no answer" text is delivered
 * and the robot's questions are left unchanged.
 */
package app.chat.api;

import com.jalverix.quarolor.im.bean.RobotEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.net.ValueCallback2;

import okhttp3.ResponseBody;

public class RobotAnswerCallback extends ApiCallback<ResponseBody> {

    public final ImActionController owner;

    /**
     * Robot whose suggested questions are replaced with each successful reply.
     */
    public final RobotEntity robot;

    public final ValueCallback2 callback;

    public RobotAnswerCallback(ImActionController owner, RobotEntity robot, ValueCallback2<String> callback) {
        this.owner = owner;
        this.robot = robot;
        this.callback = callback;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
        // Fixed fallback answer text used whenever the request fails.
        callback.onValue("很抱歉，未匹配到标准答案，\n小诺无法替您回答");
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject object = new JSONObject(responseBody.string());
        JSONArray array = object.optJSONArray("data");
        // Cleared before the loop, so a reply without "data" still removes the old suggestions.
        robot.clearQuestion();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // A non-object element would make obj null here.
                robot.addQuestion(obj.optString("questionId"), obj.optString("question"));
            }
        }
        // Delivered even when "result" is false; the flag is never read, and a missing message
        // gives "".
        callback.onValue(object.optString("message"));
    }
}
