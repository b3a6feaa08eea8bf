/*
 * Handles one poll reply for an OCR task. A code-200 reply that carries "data" has it parsed as
 * JSON and passed to parseResult. A reply without "data", any other code, or a failure schedules
 * the next poll through startQuery, and QueryTask's retry limit ends that loop.
 */
package app.crm.fenvorix.presenter;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class QueryResultObserver extends ApiCallback<ResponseBody> {
    public final QueryTask task;

    public QueryResultObserver(QueryTask task) {
        this.task = task;
    }

    @Override
    public void failure() {
        super.failure();
        OcrPresenter.startQuery(task.presenter, task.taskId);
    }

    @Override
    public void success(ResponseBody t) throws Exception {
        String s = t.string();
        JSONObject resp = new JSONObject(s);
        int code = resp.optInt("code", 0);
        if (code == 200) {
            if (resp.has("data")) {
                // "data" is read as text and parsed again, so it must be JSON object text or an
                // object; any other string makes the JSONObject constructor throw JSONException.
                JSONObject data = new JSONObject(resp.optString("data"));
                OcrPresenter.showResult(task.presenter, data);
            } else {
                OcrPresenter.startQuery(task.presenter, task.taskId);
            }
        } else {
            OcrPresenter.startQuery(task.presenter, task.taskId);
        }
    }

}
