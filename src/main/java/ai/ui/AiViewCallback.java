/*
 * Declares the operations the chat screen exposes for updating its view: message list and single
 * items, suggestion buttons, announcements, the breathing status, the guide panels, and placing a
 * phone call.
 */
package ai.ui;

import ai.bean.ButtonInfo;
import ai.bean.Message2;
import ai.bean.TaskInfo;

import java.util.List;

public interface AiViewCallback {

    void callPhone(String phone);

    void setMsgAdapter(List<Message2> matchedCustomerBeans);

    void updateText(int position, String text);

    void updateMsg(int position);

    void updateSuggestUi(List<ButtonInfo> buttons);

    void updateAnnouncements(List<String> data);

    void refreshBreatheStatus(int index);

    void helpGuideVisible(int state, TaskInfo taskInfo, List<TaskInfo> data, boolean isAggregated);

    void firstGuideVisible(int state);
}
