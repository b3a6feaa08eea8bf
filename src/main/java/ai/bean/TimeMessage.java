/*
 * Marks a point in time within a session's message list. It carries no payload, so copyFrom only
 * copies the base fields and parses nothing, and createTimeMessage builds one with type time and
 * empty content and data.
 */
package ai.bean;

public class TimeMessage extends Message2 {
    public static TimeMessage copyFrom(Message2 msg) {
        TimeMessage message = new TimeMessage();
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
        return message;

    }

    public static TimeMessage createTimeMessage(long timestamp, String sessionId) {
        TimeMessage message2 = new TimeMessage();
        message2.sessionId = sessionId;
        message2.timestamp = timestamp;
        // sequence is set equal to the timestamp, the same rule createTextMessage uses.
        message2.sequence = timestamp;
        message2.content = "";
        message2.type = ("time");
        message2.data = ("");

        return message2;
    }
}
