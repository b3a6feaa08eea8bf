/*
 * Holds one button read from a JSON object: its content, action and data, each the empty string
 * when its key is missing.
 */
package ai.bean;

import org.json.JSONObject;

public class ButtonInfo {
    public String content;  //按钮内容
    public String action;   //按钮对应的动作
    public String data;

    public ButtonInfo(JSONObject object) {
        content = object.optString("content");
        action = (object.optString("action"));
        data =  (object.optString("data"));
    }

    public String getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        // The null check covers the public field being set to null after construction.
        return data == null ? "" : data;
    }
}
