/*
 * Keeps the assistant conversation as an in-memory list mirrored in AiMsgDatabase. loadMessages
 * replaces the list with the newest page for userId, and loadHistory puts the next older page in
 * front. The save, update and remove calls write to the database and change the list. Queries ask
 * for the database by userId but writes ask by each message's sessionId. Because getInstance
 * rebuilds the shared instance whenever the id changes, the current id follows the last call.
 */
package ai.chat.manager;

import android.content.Context;

import ai.bean.Message2;
import ai.bean.TaskInfo;
import ai.chat.storage.AiMsgDatabase;

import java.util.ArrayList;
import java.util.List;

public class AiMsgManager implements AiMsgController {

    public String userId;
    public String sessionTag;
    public List<Message2> messages;
    public List<TaskInfo> sortItems;

    public AiMsgManager(Context context, String userId) {
        this.userId = userId;
        this.messages = new ArrayList<>();
        this.sortItems = new ArrayList<>();
    }

    @Override
    public List<Message2> getMessages() {
        return messages;
    }

    @Override
    public List<TaskInfo> getSortItems() {
        return sortItems;
    }

    @Override
    public void loadMessages() {
        // This replaces the list rather than merging into it, so anything appended before is
        // discarded.
        this.messages = AiMsgDatabase.getInstance(userId).queryMessages(null);
    }

    @Override
    public void saveMessage(Message2 message) {
        if(message!=null){
            AiMsgDatabase.getInstance(message.sessionId).saveMessage(message);
            messages.add(message);
        }
    }

    @Override
    public void setSortItems(List<TaskInfo> items) {
        this.sortItems = items;
    }

    @Override
    public void appendMessages(List<Message2> msgs) {
        if (msgs != null && msgs.size() > 0) {
            messages.addAll(msgs);
        }
    }

    @Override
    public void saveMessages(List<Message2> msgs) {
        if (msgs != null && msgs.size() > 0) {
            // The whole batch is written through the instance for the first message's sessionId.
            AiMsgDatabase.getInstance(msgs.get(0).sessionId).saveMessages(msgs);
            messages.addAll(msgs);
        }
    }

    @Override
    public List<Message2> loadHistory(Message2 start) {
        // The older page is inserted at the front, which keeps ascending order. The same list
        // object is returned, now grown.
        messages.addAll(0, AiMsgDatabase.getInstance(userId).queryMessages(start));
        return messages;
    }

    @Override
    public int updateMessage(Message2 update) {
        AiMsgDatabase.getInstance(update.sessionId).updateMessage(update);
        // The index is taken before a pending outgoing message is moved to the end, so the caller
        // gets its old position. It is -1 when the list holds no equal message.
        int idx = messages.indexOf(update);

        // 自己的pending消息，把这个pending的数据放到最后
        if (!update.incoming && update.pending) {
            messages.remove(update);
            messages.add(update);
        }
        return idx;
    }

    @Override
    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    @Override
    public void removeMessage(Message2 message) {
        messages.remove(message);
        AiMsgDatabase.getInstance(message.sessionId).deleteMessage(message);
    }
}
