/*
 * Handles the reply to a work report submit. On success it records an analytics event with the
 * report type, shows a success toast, stores the new cId on the report, posts a sticky
 * ReportResult with the report and its position, sets RESULT_OK and closes the screen. A refusal
 * or a network failure shows a message and clears the submitting flag.
 */
package app.oa.listener;

import android.app.Activity;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.WorkReportActivity;
import com.jalverix.quarolor.oa.bean.workreport.SubmitResponse;

import app.analytics.CountlyBuilder;
import app.net.ApiCallback;
import app.oa.event.ReportResult;
import app.util2.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class WorkReportSubmitCallback extends ApiCallback<SubmitResponse> {
    public final WorkReportActivity activity;

    public WorkReportSubmitCallback(WorkReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(SubmitResponse entity) throws Exception {
        if (entity.getResult()) {
            CountlyBuilder rep = CountlyBuilder.Companion.getInstance();
            rep.withUserParams();
            rep.putSegmentByResId(R.string.report_apply_reportType, WorkReportActivity.getReportType(activity));
            rep.recordEventByResId(R.string.report_apply);

            AppUtils.showInfoToast(WorkReportActivity.getContext(activity), WorkReportActivity.getContext(activity).getResources().getString(R.string.oa_submit_suc));

            // The cId is set before the event is posted, so subscribers receive the report with
            // the id returned by the server.
            WorkReportActivity.getWorkReport(activity).setCId(entity.getCId());
            //显示到列表
            EventBus.getDefault().postSticky(new ReportResult("quarolor.oa.work_submit.broadcast", WorkReportActivity.getWorkReport(activity), WorkReportActivity.getReportPosition()));
            //更新已提交的日报或周报
            activity.setResult(Activity.RESULT_OK);
            //退出提交界面
            activity.finish();

        } else {
            AppUtils.showToast(WorkReportActivity.getContext(activity), entity.getMessage());
            // The submit flag is cleared on a server refusal, which allows a new try.
            WorkReportActivity.setSubmitting(activity, false);
        }
    }

    @Override
    public void failure() {
        super.failure();
        // As with a refusal, the submitting flag is cleared after a network failure so the user
        // can submit again; super.failure runs first.
        AppUtils.showToast(WorkReportActivity.getContext(activity), activity.getResources().getString(R.string.no_network_notification));
        WorkReportActivity.setSubmitting(activity, false);
    }
}
