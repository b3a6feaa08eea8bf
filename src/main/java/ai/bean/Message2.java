/*
 * Base chat message with the fields every message type shares, plus factories that build messages
 * from a server list or from typed text. parseList makes one Message2 per list item. For received
 * items only, it passes each one through convert, which copies it into a subclass chosen by type
 * so that the subclass can parse its data. Sent items stay plain Message2 and are marked pending.
 */
package ai.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Message2 implements MessageMarker {
    public long sequence;
    /**
     * -1 until a local id is assigned; the copyFrom methods carry it over.
     */
    public int localId = -1;
    public transient  String hint = "";  //提示语，不需要持久化
    public transient String announcement;

    public String sessionId;
    public long timestamp;
    public String content;

    // 消息类型 (text, action, article, file, time)
    public String type;
    public String data;
    public String channel;
    public int sourceType;
    public String extra;
    public transient boolean pending;


    public boolean outgoing;  //发送类消息
    public boolean incoming; //接收类消息

    public static List<Message2> parseList(String sessionId, long sequence, JSONObject content, JSONArray list, String channel, int sourceType, boolean sent) {
        List<Message2> messages = new ArrayList<>();
        //根据list,生产一组Message2
        for (int i = 0; i < list.length(); i++) {
            Message2 message2 = new Message2();
            JSONObject item = list.optJSONObject(i);
            // Every item in the batch gets the same content, taken from the content object, or the
            // empty string when that object is null or has no content key.
            String cnt = (content != null && content.has("content")) ? content.optString("content") : "";
            String data = item.optString("data");
            String type = item.optString("type");

            message2.sessionId = sessionId;
            // Items get consecutive values from the batch sequence, so sequence 1000 with three
            // items gives 1000, 1001 and 1002, which keeps their order.
            message2.sequence = message2.timestamp = sequence+i;
            message2.data = data;
            message2.type = type;
            message2.content = cnt;
            message2.channel = (channel);
            message2.sourceType = (sourceType);

            if (sent) {
                message2.incoming = false;
                message2.outgoing = true;
                message2.pending = true;
            } else {
                message2.incoming = true;
                message2.outgoing = false;
                message2 = convert(message2);
            }
            messages.add(message2);
        }

        return messages;
    }

    public static Message2 createTextMessage(String sessionId, long timestamp, String text, String channel, String extra, int sourceType, boolean sent) {
        // Text longer than 800 chars is cut to its first 800, and text must not be null. Unlike
        // parseList, this method does not convert a received text message.
        if (text.length() > 800) {
            text = text.substring(0, 800);
        }
        Message2 message2 = new Message2();
        message2.sessionId = sessionId;
        message2.timestamp = timestamp;
        message2.sequence = timestamp;
        message2.content = text;
        message2.type = ("text");
        message2.data = ("");
        message2.extra = extra;
        message2.channel = (channel);
        message2.sourceType = (sourceType);

        if (sent) {
            message2.incoming = false;
            message2.outgoing = true;
            message2.pending = true;
        } else {
            message2.incoming = true;
            message2.outgoing = false;
        }

        return message2;
    }

    /**
     * Returns a new subclass object for the five known types and the same object for any other
     * type; a null argument gives an empty Message2.
     */
    public static Message2 convert(Message2 message2) {
        if (message2 == null) {
            return new Message2();
        }
        switch (message2.type) {
            case "text":
                message2 = ImageMessage2.copyFrom(message2);
                break;
            case "time":
                message2 = TimeMessage.copyFrom(message2);
                break;
            case "action":
                message2 = ActionMessage.copyFrom(message2);
                break;
            case "article":
                message2 = H5Message.copyFrom(message2);
                break;
            case "file":
                message2 = FileMessage2.copyFrom(message2);
                break;

        }
        return message2;

    }

}
