/*
 * Handles the response to posting a reply on a work report. It builds a CountedTextResult from the
 * response, tagged with the report's id, and on success appends the returned reply record to the
 * stored detail, refreshes the view and posts the result with the new reply count as a sticky
 * event. One specific failure message instead posts the result, sets RESULT_OK and closes the
 * activity. JSON errors are only logged.
 */
package app.oa.entry;

import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;
import com.jalverix.quarolor.view.ClearEditText;

import app.net.ApiCallback;
import app.oa.event.CountedTextResult;
import app.util2.AppUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplySubmitObserver extends ApiCallback<ResponseBody> {
    /**
     * Despite its name, this field holds the WorkReportDetailPresenter whose stored detail and
     * view are updated.
     */
    public final WorkReportDetailPresenter fragment;
    public final Context context;
    public final ClearEditText replyInput;

    public ReplySubmitObserver(WorkReportDetailPresenter fragment, Context context, ClearEditText replyInput) {
        this.fragment = fragment;
        this.context = context;
        this.replyInput = replyInput;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        WorkReportDetailPresenter.getLogger().error("onError --> %s", e.toString());
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String response = body.string();
        WorkReportDetailPresenter.getLogger().debug("onResponse --> %s", response);
        try {
            JSONObject object = new JSONObject(response);
            // getBoolean throws when "result" is missing or not a boolean, which lands in the
            // JSONException handler before anything is shown.
            CountedTextResult result =
                    new CountedTextResult(object.getBoolean("result"),
                            object.optString("message"));
            result.setText(WorkReportDetailPresenter.getDetail(fragment).getWorkReportinfor().getcId());
            if ("true".equals(object.optString("result"))) {
                JSONObject message = object.getJSONObject("message");
                if (message != null) {
                    AppUtils.showInfoToast(context, "回复成功");
                    replyInput.setText("");
                    // Inserting at index size() appends the reply, so it appears last, and the
                    // count sent with the event is the list's length after the append.
                    WorkReportDetailPresenter.getDetail(fragment).getWorkReportinfor().getReplyRecord().add(WorkReportDetailPresenter.getDetail(fragment).getWorkReportinfor().getReplyRecord().size(), new ReplyRecordBean(message));
                    WorkReportDetailPresenter.getView(fragment).setReplyRecords(WorkReportDetailPresenter.getDetail(fragment).getWorkReportinfor().getReplyRecord());
                    result.setCount(WorkReportDetailPresenter.getDetail(fragment).getWorkReportinfor().getReplyRecord().size());
                    EventBus.getDefault().postSticky(result);
                    AppUtils.hideKeyboard(((Activity) context));
                }
            } else {
                // Only this particular message text is acted on; other failure messages produce no
                // feedback.
                if (object.optString("message").contains("获取回复记录失败")) {
                    AppUtils.showToast(context, object.optString("message"));
                    EventBus.getDefault().postSticky(result);
                    ((Activity) context).setResult(Activity.RESULT_OK);
                    ((Activity) context).finish();
                }
            }
        } catch (JSONException e) {
            WorkReportDetailPresenter.getLogger().logException(e);
        }
    }
}
