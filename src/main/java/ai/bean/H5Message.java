/*
 * Turns a Message2 whose data holds a JSON web-page payload into an H5Message: copyFrom copies the
 * base fields, then parseData reads h5_title, title, need_login, url and announcement, replacing
 * content only with a non-empty value. Empty data leaves these fields at their defaults, with
 * content and announcement as copied.
 */
package ai.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class H5Message extends Message2 {
    public String title;
    public String url;
    public boolean needLogin;
    public String h5Title;
    public static H5Message copyFrom(Message2 msg) {
        H5Message message = new H5Message();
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
            h5Title = object.optString("h5_title");
            title = object.optString("title");
            // A missing need_login reads as false.
            this.needLogin = object.optBoolean("need_login");
            this.url = object.optString("url");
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
