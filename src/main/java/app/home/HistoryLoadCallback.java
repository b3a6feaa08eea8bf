package app.home;

import android.util.Log;

import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.quarolor.data.entity.MessageEntity;

import app.chat.export.RoamManager;
import app.net.ApiCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Completes the network history request issued by loadHistory. It clears res so the wait loop
 * ends, then reports the result to the task.
 */
public class HistoryLoadCallback extends ApiCallback<List<MessageEntity>> {

    public final TaskScheduler scheduler;
    public final AtomicReference res;
    public final TaskScheduler.LoadTask task;

    public HistoryLoadCallback(TaskScheduler scheduler, AtomicReference res, TaskScheduler.LoadTask task) {
        this.scheduler = scheduler;
        this.res = res;
        this.task = task;
    }

    public void finish(boolean success) {
        // notify done
        res.set(false);
        try {
            res.notify();
        }catch (Exception e){
            Log.d("worker", task.getKey() + "done io" +e);
        }
        task.onResult(success);
    }

    @Override
    public void failure(Throwable v) {
        Log.d("worker", task.getKey() + " io" + v);
        finish(false);
    }

    @Override
    public void failure() {
        Log.d("worker", task.getKey() + " io unknown");
        finish(false);
    }

    /**
     * Rereads the same local range as loadHistory. The task is cached only when roaming has
     * expired or the local count matches the fetched count, so a later identical task skips
     * loading.
     */
    @Override
    public void success(List<MessageEntity> netValue) throws Exception {
        List<MessageEntity> localMessages = IMMessageManager.instance().loadLocalHistoryMsg(task.getStart() - task.getCount() + 1, task.getStart(), task.getKey(), task.getCount());
        Log.d("worker", task.getKey() + " io: netSize" + netValue.size() + "+ hsize:" + localMessages.size());
        if (RoamManager.isRoamExpired() || netValue.size() == localMessages.size()) {
            TaskScheduler.getTaskCache(scheduler).put(task.getKey(), task);
        }

        finish(true);
    }
}
