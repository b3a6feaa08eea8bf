/*
 * Runs one delayed OCR poll for the stored callback's task, then uses up one retry on its
 * controller.
 */
package app.cache2;

public class RetryTask implements Runnable {
    public final OcrPollCallback task;

    public RetryTask(OcrPollCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.controller.queryTaskResult(task.view, task.taskId, task.index);
        ReimburseInvoiceHelper.decrementRetryCount(task.controller);
    }

}
