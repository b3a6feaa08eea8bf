package ai.chat.manager;

import ai.bean.Message2;
import ai.bean.TaskInfo;

import java.util.List;

/**
 * In-memory message list for the AI chat screen, backed by AiMsgDatabase.
 */
public interface AiMsgController {
    List<Message2> getMessages();

    List<TaskInfo> getSortItems();
    /**
     * 加载首页数据库数据
     */
    void loadMessages();


    /**
     * 保存一条消息 {@link Message2}
     *
     * @param message 消息对象
     */
    void saveMessage(Message2 message);

    /**
     * 保存一组消息 {@link Message2}
     *
     * @param messages 消息对象集合
     */
    void saveMessages(List<Message2> messages);

    /**
     * Deletes from both the list and the database.
     */
    void removeMessage(Message2 message);
    /**
     * 从History中加载更多数据
     * @param start 开始的message对象
     * @return 消息列表
     */
    List<Message2> loadHistory(Message2 start);

    /**
     * 更新[发送消息]的状态，必须是存在的[自己]的消息
     * @param update 数据库需要更新的数据
     * @return 消息在列表中的位置
     */
    int updateMessage(Message2 update);

    void setSessionTag(String sessionTag);

    void setSortItems(List<TaskInfo> items);

    void appendMessages(List<Message2> messages);
}
