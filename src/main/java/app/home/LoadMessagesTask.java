package app.home;

import com.jalverix.quarolor.im.imservice.entity.UnreadEntity;

import app.net.ApiCallback;

/**
 * The base constructor takes session key, start and count from the first UnreadEntity. The second
 * one is the entity reported to the callback on success.
 */
public class LoadMessagesTask extends TaskScheduler.LoadTask {
    public final TaskScheduler scheduler;
    public final UnreadEntity unread;
    public final ApiCallback<UnreadEntity> callback;

    public LoadMessagesTask(TaskScheduler scheduler, UnreadEntity unread, TaskScheduler.RecycleCheck recycleCheck, UnreadEntity unread1, ApiCallback<UnreadEntity> callback) {
        super(unread, recycleCheck);
        this.scheduler = scheduler;
        this.unread = unread1;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success) {
        // Success is reported through notifyResult, which skips a null callback.
        if (success) {
            TaskScheduler.notifyResult(scheduler, unread, callback);
        } else {
            callback.failure();
        }
    }


}
