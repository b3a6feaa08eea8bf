/*
 * Delivers the result of one message history search to the search screen.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.ui.activity.MessageSessionSearchAct;

import app.net.ApiCallback;

import java.util.List;

/**
 * 消息搜索回调，仅处理当前搜索任务的结果
 */
public class MessageSearchCallback extends ApiCallback<List<TextMessage>> {
    public final MessageSessionSearchAct activity;
    public final MessageSessionSearchAct.HistorySearchTask request;

    public MessageSearchCallback(MessageSessionSearchAct activity, MessageSessionSearchAct.HistorySearchTask request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void success(List<TextMessage> data) {
        // Comparing by identity with the activity's current task drops replies from superseded
        // searches, so only the newest query updates the screen.
        if (MessageSessionSearchAct.getSearchTask(activity) == request) {
            MessageSessionSearchAct.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            // Results are shown with this request's query, then the task is cleared so later
            // replies for it no longer match.
            MessageSessionSearchAct.showResults(activity, data, request.query);
            MessageSessionSearchAct.cancelSearchTaskOf(activity);
        }
    }

    @Override
    public void failure() {
        super.failure();
        // On failure the task is cleared first and the status view then shows no data.
        if (MessageSessionSearchAct.getSearchTask(activity) == request) {
            MessageSessionSearchAct.cancelSearchTaskOf(activity);
            MessageSessionSearchAct.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.NODATA);
        }
    }
}
