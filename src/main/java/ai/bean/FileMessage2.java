/*
 * Reads a file attachment's type, size, title and url from the JSON in a Message2's data, after
 * copyFrom has copied the base message fields. A missing key gives an empty string, or 0 for size,
 * while content changes only when the payload has a non-empty one.
 */
package ai.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class FileMessage2 extends Message2 {
    public String type2;
    public int size;
    public String title;
    public String url;
    public static FileMessage2 copyFrom(Message2 msg) {
        FileMessage2 message = new FileMessage2();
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

    public final void parseData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(data);
            // The payload's own type goes into type2, so the message type that convert switched on
            // stays in type.
            type2 = object.optString("type");

            size = object.optInt("size");
            title = object.optString("title");
            url = object.optString("url");
            //是通知
            announcement = (object.optString("announcement"));
            String cnt = object.optString("content");
            if (!TextUtils.isEmpty(cnt)) {
                content = (cnt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
