package ai.bean;

// 聊天消息的标记接口
public interface MessageMarker {
}
