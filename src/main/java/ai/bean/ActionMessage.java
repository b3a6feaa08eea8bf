/*
 * Turns a generic Message2 whose data holds a JSON action payload into an ActionMessage, and back.
 * copyFrom copies the base fields, then parseData reads action, is_click, count, announcement, a
 * non-empty content and, for some actions, extra_info out of data. buildData writes action,
 * content, is_click and count back into data under the same keys that parseData reads.
 */
package ai.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionMessage extends Message2 {
    public String action;
    public boolean clickable;
    public int count;

    /**
     * The base fields are copied before parseData runs, so a key missing from data keeps the
     * source message's value, except announcement, which becomes the empty string when data is
     * non-empty but lacks it.
     */
    public static ActionMessage copyFrom(Message2 msg) {
        ActionMessage message = new ActionMessage();
        message.localId = msg.localId;
        message.sessionId = msg.sessionId;
        message.sequence = msg.sequence;
        message.timestamp = msg.timestamp;
        message.content = msg.content;
        message.type = msg.type;
        message.data = msg.data;
        message.channel = msg.channel;
        message.sourceType = msg.sourceType;
        message.incoming = msg.incoming;
        message.outgoing = msg.outgoing;
        message.pending = msg.pending;
        message.announcement = msg.announcement;
        message.hint = msg.hint;
        message.extra = msg.extra;
        message.parseData(msg.data);
        return message;
    }

    public void buildData() {

        JSONObject object = new JSONObject();

        try {
            object.put("action", action);
            object.put("content", content);
            object.put("is_click", clickable);
            object.put("count", count);

            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final void parseData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(data);
            //是通知
            announcement = (object.optString("announcement"));
            action = object.optString("action");
            clickable = object.optBoolean("is_click");
            count = object.optInt("count");
            String cnt = object.optString("content");
            if (!TextUtils.isEmpty(cnt)) {
                content = cnt;
            }
            // Only these three actions take extra from extra_info; any other action, including the
            // empty string from a missing key, keeps the extra copied from the source.
            switch (action) {
                case "redirect":
                case "msg":
                case "call":
                    extra = object.optString("extra_info");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
