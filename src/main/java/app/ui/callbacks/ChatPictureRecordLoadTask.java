/*
 * Callable that switches the picture-record screen's status view to loading, then returns the
 * image messages stored in DBInterface for one session id.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.bean.TChatPictureRecord;
import com.jalverix.quarolor.im.ui.activity.ChatPictureRecordAct;

import java.util.List;
import java.util.concurrent.Callable;

public class ChatPictureRecordLoadTask implements Callable<List<TChatPictureRecord>> {
    public final ChatPictureRecordAct activity;
    public final String sessionId;

    public ChatPictureRecordLoadTask(ChatPictureRecordAct chatPictureRecordAct, String sessionId) {
        this.activity = chatPictureRecordAct;
        this.sessionId = sessionId;
    }

    @Override
    public List<TChatPictureRecord> call() {
        // The status is set first so the view reports loading for as long as the database read
        // runs.
        ChatPictureRecordAct.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.LOADDING);
        return DBInterface.instance().getImageMessage(sessionId);
    }
}
