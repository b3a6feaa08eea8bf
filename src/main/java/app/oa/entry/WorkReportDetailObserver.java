/*
 * Loads a work report's detail for WorkReportDetailPresenter. A "true" result with a non-empty
 * "workReportinfor" is parsed by Gson into a WorkReportDetailBean, stored on the presenter,
 * announced with a sticky NullResult carrying the report id and then displayed. An empty payload
 * posts a failure NullResult, and any other result closes the activity.
 */
package app.oa.entry;

import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.oa.bean.WorkReportDetailBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.oa.event.ReasonResult;
import app.event.NullResult;
import app.util2.AppUtils;

public class WorkReportDetailObserver extends ApiCallback<ResponseBody> {
    public final WorkReportDetailPresenter presenter;
    public final Context context;
    public final String reportId;

    public WorkReportDetailObserver(WorkReportDetailPresenter presenter, Context context, String reportId) {
        this.presenter = presenter;
        this.context = context;
        this.reportId = reportId;
    }
    /**
     * Only Gson's JsonSyntaxException is handled, and it is treated as a deleted report: a toast,
     * the activity is finished and a sticky ReasonResult carries this reportId. Other errors are
     * ignored, and the base failure handling is not called.
     */
    @Override
    public void failure(Throwable e) {
        if (e instanceof JsonSyntaxException) {
            AppUtils.showToast(context, "该汇报已被发起人删除.");
            ((Activity) context).finish();
            EventBus.getDefault().postSticky(new ReasonResult("", reportId));
        }
    }
    @Override
    public void success(ResponseBody s) throws Exception {
        String responseText = s.string();
        WorkReportDetailPresenter.getLogger().debug("--test--%s", responseText);
        JSONObject jObject = new JSONObject(responseText);
        if (jObject.optString("result").equals("true")) {
            if (AppUtils.isEmpty(jObject.optString("workReportinfor"))) {
                EventBus.getDefault().postSticky(new NullResult(false, "error"));
            } else {
                Gson gson = new Gson();
                // The detail must be stored before the event and display calls, because both read
                // it back through getDetail.
                WorkReportDetailPresenter.setDetail(presenter, gson.fromJson(responseText, WorkReportDetailBean.class));
                EventBus.getDefault().postSticky(new NullResult(true, WorkReportDetailPresenter.getDetail(presenter).getWorkReportinfor().getcId()));
                WorkReportDetailPresenter.showDetail(presenter, WorkReportDetailPresenter.getDetail(presenter).getWorkReportinfor());
            }
        } else {
            ((Activity) context).finish();
        }
    }
}
