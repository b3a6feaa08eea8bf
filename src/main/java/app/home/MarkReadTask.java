package app.home;

import com.jalverix.quarolor.im.imservice.entity.UnreadEntity;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;

/**
 * Loads history for an unread session and marks the session read only when the load succeeds.
 */
public class MarkReadTask extends TaskScheduler.LoadTask {
    public final TaskScheduler scheduler;
    public final UnreadEntity unread;


    public MarkReadTask(TaskScheduler scheduler, UnreadEntity unread, TaskScheduler.RecycleCheck recycleCheck, UnreadEntity unread1) {
        super(unread, recycleCheck);
        this.scheduler = scheduler;
        this.unread = unread1;
    }

    @Override
    public void onResult(boolean success) {
        // On failure nothing is marked, so the session stays unread.
        if (success) {
            IMUnreadMsgManager.instance().readUnreadSession(unread, false);
        }
    }

}
