/*
 * Main-thread Runnable that reports a StatusCheckTask's outcome to its callback: failure for an
 * exception or a non-positive result, success otherwise.
 */
package app.download.task;

public class ResultNotifier implements Runnable {
    public final StatusCheckTask task;
    public final Exception exception;
    public final int result;

    public ResultNotifier(StatusCheckTask task, Exception exception, int result) {
        this.task = task;
        this.exception = exception;
        this.result = result;
    }

    @Override
    public void run() {
        // 先处理错误
        if(exception != null || result <= 0){
            // With a result <= 0 and no exception, failure receives null.
            StatusCheckTask.getCallback(task).failure(exception);
        }else {
            // An exception thrown by success is passed to failure instead.
            try {
                StatusCheckTask.getCallback(task).success(result);
            }catch (Exception e){
                StatusCheckTask.getCallback(task).failure(e);
            }
        }
    }
}
