package app.home;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import com.jalverix.quarolor.im.imservice.entity.UnreadEntity;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.quarolor.data.entity.MessageEntity;

import app.chat.export.RoamManager;
import app.net.ApiCallback;
import app.net.rx.MainThreadScheduler;
import app.util2.OrientationUtils;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs history loads one at a time. currentTask holds the running task, taskStack and sortedTasks
 * hold waiting ones, and taskCache records ranges already satisfied. It clears all of these when
 * the watched activity is destroyed.
 */
public class TaskScheduler implements Application.ActivityLifecycleCallbacks {
    public static TaskScheduler instance = new TaskScheduler();
    public final Stack<LoadTask> taskStack = new Stack<>();
    public final TreeSet<LoadTask> sortedTasks = new TreeSet<>();
    public final AtomicReference<LoadTask> currentTask = new AtomicReference<>();
    /**
     * Holds at most 50 entries keyed by session key, so only the last satisfied range per session
     * is kept.
     */
    public final LruCache<String, LoadTask> taskCache = new LruCache<>(50);
    /**
     * Weak keys let views be collected while still mapped to their latest task.
     */
    public final Map<View, LoadTask> viewTasks = new WeakHashMap<>();
    public WeakReference<Activity> activityRef = null;
    /**
     * Set in uptimeMillis to start plus 10000 ms, or to now when there is nothing left to run.
     */
    public long deadline;

    public TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return instance;
    }

    public static Boolean runTask(TaskScheduler scheduler, LoadTask task) throws Exception {
        return scheduler.loadHistory(task);
    }

    /**
     * Stack tasks come out newest first. A view task whose view maps to a newer task is demoted to
     * sortedTasks, and so is any recyclable task. If no live stack task is found, the smallest
     * uniqueKey is taken from sortedTasks, even if it is recyclable. Returns null when both are
     * empty.
     */
    public final synchronized LoadTask pollNextTask() {
        // pop throws EmptyStackException once the stack is drained; the rest comes from sortedTasks
        try {
            while (true) {
                LoadTask task = taskStack.pop();
                if (task == null) break;
                if (task.recycleCheck instanceof ViewRecycleCheck) {
                    View v = ((ViewRecycleCheck) task.recycleCheck).viewRef.get();
                    LoadTask cur = viewTasks.get(v);
                    if (cur != task) {
                        // task update by view, move to sortedTask
                        sortedTasks.add(task);
                        continue;
                    }
                    viewTasks.remove(v);
                }

                if (!task.recycleCheck.isRecyclable()) {
                    return task;
                } else {
                    sortedTasks.add(task);
                }
            }
        }catch (EmptyStackException e){

        }
        return sortedTasks.pollFirst();
    }

    /**
     * With nothing running, the next task starts at once. Otherwise the running task is replaced
     * only after its deadline has passed.
     */
    public synchronized void scheduleNext() {

        if(currentTask.get() == null){
            startTask(pollNextTask());
            return;
        }

        if (deadline < SystemClock.uptimeMillis()) {
            startTask(pollNextTask());
        }
    }

    /**
     * A task equal to the current one, meaning same key, start and count, is ignored, so repeating
     * a request never restarts it.
     */
    public void startTask(LoadTask task) {
        if (task == null){
            deadline = SystemClock.uptimeMillis();
        }
        else if (!task.equals(currentTask.get())) {
            // currentTask is swapped before subscribing, so the previous task's CompletionConsumer
            // fails its compareAndSet and schedules nothing.
            LoadTask previous = currentTask.getAndSet(task);
            // task timeout is 10s
            deadline = SystemClock.uptimeMillis() + 10_000;
            task.disposable = Single.fromCallable(new DisposeAndLoadCallable(this, previous, task)).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new CompletionConsumer(this, task));
        }
    }

    /**
     * Lifecycle callbacks are registered only while no activity is watched. Later calls just
     * replace the watched activity.
     */
    public synchronized void watchActivity(Activity activity) {
        if (this.activityRef == null) {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
        activityRef = new WeakReference<>(activity);
    }

    public boolean isCurrentTask(String sessionKey) {
        LoadTask task = currentTask.get();
        return  task != null && TextUtils.equals(task.key, sessionKey);
    }

    public void scheduleUnreadReadForActivity(UnreadEntity unread, Activity activity, ApiCallback<UnreadEntity> callback) {
        // Zero unread messages need no load, so the entity is reported immediately.
        if (unread.getUnReadCnt() == 0) {
            notifyResult(unread, callback);
        } else {
            Log.d("worker", " " + unread.getSessionKey() + " count:" + unread.getUnReadCnt());
            startTask(new LoadMessagesTask(this, unread, new ActivityRecycleCheck(activity), unread, callback));
        }
    }

    public synchronized void scheduleUnreadRead(UnreadEntity unread, View view) {
        startTask(new MarkReadTask(this, unread, new ViewRecycleCheck(view), unread));
    }

    public final <T> void notifyResult(T value, ApiCallback<T> callback) {
        if (callback == null) {
            return;
        }

        MainThreadScheduler.get().scheduleDirect(new CallbackRunnable<T>(this, callback, value));
    }

    /**
     * The local range is start-count+1 to start; for example, start 120 with count 20 reads ids
     * 101 to 120. Returns true when the count is 0, the task is cached, or local data covers the
     * range. Otherwise it asks the network for at most 500 messages and polls res in 10 ms steps.
     */
    public final Boolean loadHistory(LoadTask task) throws Exception {

        if (task.getCount() == 0) {
            Log.d("worker", task.getKey() + " ");
            return true;
        }

        // equals compares uniqueKey, so a cache hit needs the same key, start and count.
        if (task.equals(taskCache.get(task.getKey()))) {
            Log.d("worker", task.getKey() + " cached:");
            task.onResult(true);
            return true;
        }

        List<MessageEntity> list = IMMessageManager.instance().loadLocalHistoryMsg(task.getStart() - task.getCount() + 1, task.getStart(), task.getKey(), task.getCount());
        if (list.size() == task.getCount()) {
            // local data enough to display
            taskCache.put(task.getKey(), task);
            task.onResult(true);
            return true;
        }

        // query net history
        AtomicReference<Boolean> res = new AtomicReference<>(true);
        // limit to 500 every query
        IMMessageManager.instance()
                .reqHistoryMsgNet(task.getKey(), task.getStart(), Math.min(task.getCount(), 500), new HistoryLoadCallback(this, res, task), RoamManager.createMsgIdFilter(task.getStart() - task.getCount()));

        while (res.get()) {
            // Stops waiting once another task has become current.
            if (!task.equals(currentTask.get())){
                return false;
            }
            if (deadline < SystemClock.uptimeMillis()){
                return false;
            }

            synchronized (res) {
                res.wait(10);
            }
        }

        return true;
    }

    /**
     * Leaves currentTask and viewTasks untouched.
     */
    public final synchronized void clearTasks() {
        taskStack.clear();
        sortedTasks.clear();
        taskCache.evictAll();
    }

    /**
     * Static accessors that let the helper classes reach scheduler state.
     */
    public static LruCache getTaskCache(TaskScheduler scheduler) {
        return scheduler.taskCache;
    }

    public static AtomicReference getCurrentTaskRef(TaskScheduler scheduler) {
        return scheduler.currentTask;
    }

    public static void notifyResult(TaskScheduler scheduler, Object value, ApiCallback callback) {
        scheduler.notifyResult(value, callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.d("worker", "onActivityCreated :" + activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("worker", "onActivityStarted :" + activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("worker", "onActivityResumed :" + activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("worker", "onActivityPaused :" + activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("worker", "onActivityStopped :" + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Log.d("worker", "onActivitySaveInstanceState :" + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("worker", "onActivityDestroyed :" + activity);
        synchronized (this) {
            // activity destroyed
            if (activityRef != null && activityRef.get() == activity) {
                activityRef = null;
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                clearTasks();
            }
        }
    }

    static class ActivityRecycleCheck implements RecycleCheck {
        public final WeakReference<Activity> activityRef;

        public ActivityRecycleCheck(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean isRecyclable() {
            return !OrientationUtils.isActivityAlive(activityRef.get());
        }

        @Override
        public String toString() {
            return "RecycleActivity: a= " + activityRef.get();
        }
    }

    static class ViewRecycleCheck implements RecycleCheck {
        public final WeakReference<View> viewRef;

        public ViewRecycleCheck(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        /**
         * A collected view is recyclable and a shown view never is. A hidden view stays live only
         * while its context's activity is alive.
         */
        @Override
        public boolean isRecyclable() {
            View v = viewRef.get();
            if (v == null) {
                return true;
            }

            if (v.isShown()) {
                return false;
            }

            Context ctx = v.getContext();

            return !OrientationUtils.isActivityAlive(ctx);
        }

        @Override
        public String toString() {
            View v = viewRef.get();
            return "RecycleView:v= " + v + " context:" + (v == null ? null : v.getContext());
        }
    }

    /**
     * A task's identity is uniqueKey, "key_start_count", for example "s1_120_20". equals, hashCode
     * and compareTo all use it, so sortedTasks drops duplicates whatever the RecycleCheck or
     * subclass.
     */
    abstract static class LoadTask implements Comparable<LoadTask> {

        public final String key;
        public final int start;
        public final int count;
        public final String uniqueKey;
        public final RecycleCheck recycleCheck;
        /**
         * Set by startTask and disposed when a later task replaces this one.
         */
        public Disposable disposable;

        public LoadTask(UnreadEntity unread, RecycleCheck recycleCheck) {
            // Uses the latest message id as start and the unread count as count.
            this(unread.getSessionKey(), unread.getLaststMsgId(), unread.getUnReadCnt(), recycleCheck);
        }

        public LoadTask(String key, int start, int count, RecycleCheck recycleCheck0) {
            this.key = key;
            this.start = start;
            this.count = count;
            uniqueKey = key + "_" + start + "_" + count;
            this.recycleCheck = recycleCheck0;
        }

        @Override
        public int compareTo(LoadTask o) {
            return uniqueKey.compareTo(o.uniqueKey);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (obj instanceof LoadTask) {
                return uniqueKey.equals(((LoadTask) obj).uniqueKey);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return uniqueKey.hashCode();
        }

        public String getKey() {
            return key;
        }

        public int getStart() {
            return start;
        }

        public int getCount() {
            return count;
        }

        public abstract void onResult(boolean success);
    }

    interface RecycleCheck {
        boolean isRecyclable();
    }
}
