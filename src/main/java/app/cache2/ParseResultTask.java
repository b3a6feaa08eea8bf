/*
 * Applies a parsed OCR result on the controller's handler. Reimburse type 1 goes to
 * handleInvoiceFromCategory. Every other type goes to fillRecognized with the index. The type is
 * read when the task runs, not when it is built.
 */
package app.cache2;

import org.json.JSONObject;

public class ParseResultTask implements Runnable {
    public final OcrPollCallback task;
    public final JSONObject dataJson;
    public final JSONObject rootJson;

    public ParseResultTask(OcrPollCallback task, JSONObject rootJson, JSONObject dataJson) {
        this.task = task;
        this.rootJson = rootJson;
        this.dataJson = dataJson;
    }

    @Override
    public void run() {
        if (ReimburseInvoiceHelper.getReimburseType(task.controller) == 1) {
            task.controller.handleInvoiceFromCategory(rootJson, dataJson, task.view);
        } else {
            // Data comes before root here, the reverse of the call above.
            task.controller.fillRecognized(dataJson, rootJson, task.view, task.index);
        }
    }

}
