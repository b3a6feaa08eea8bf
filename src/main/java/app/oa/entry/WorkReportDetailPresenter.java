/*
 * Loads one work report's detail for an EntryDetailView, fills the view from it, and posts replies
 * to that report. queryWorkDetail sends the request and hands the response to
 * WorkReportDetailObserver. The static accessors let observer classes store the bean in detail and
 * call showDetail. replyComment reads the report id from detail, so the detail must be stored
 * before a reply is sent.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.WorkReportDetailBean;
import com.jalverix.quarolor.view.ClearEditText;

import app.net.FormParams;
import app.net.HttpClientFactory;
import app.crm.service.ServerUrls;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.EntryDetailView;
import app.home.popup.TitleDialog;
import logging.Logger;

import java.util.ArrayList;

public class WorkReportDetailPresenter {
    public static Logger logger = Logger.getLogger(WorkReportDetailPresenter.class);
    public EntryDetailView view;
    /**
     * Null until set through setDetail; replyComment dereferences it without a check.
     */
    public WorkReportDetailBean detail;

    public WorkReportDetailPresenter(EntryDetailView view) {
        this.view = view;
    }

    public WorkReportDetailBean getDetail() {
        return detail;
    }

    public void queryWorkDetail(Context context, String cId, String empId, String formId, String depId, String token,
                                String appInfo,
                                String userId, String device, TitleDialog callback) {
        logger.debug("queryWorkDetail %s %s %s %s %s %s %s %s", cId, empId, formId, depId, token, appInfo, userId,
                device);
        // The context is also passed to createOaService here. WorkReportDetailObserver receives
        // this presenter, the context and the company id.
        HttpClientFactory.getInstance().createOaService(true, context).queryWorkDetail(cId, empId, formId, depId, token,
                appInfo, userId, device)
                .observeOn(MainThreadScheduler.get()).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(context, callback, new WorkReportDetailObserver(this, context, cId)));
    }

    /**
     * Report type 0, 1 and 2 give daily, weekly and monthly labels. A weekly report shows its
     * start and end dates joined by " 至 ". The chosen period text goes to the work fragment
     * together with the report's content fields.
     */
    public final void showDetail(WorkReportDetailBean.ReportDetailInfo detailInfo) {
        /*回复记录*/
        view.setReplyRecords(detailInfo.getReplyRecord());

        String title;
        String type;
        String choose_time;

        // Set before the switch so that an unknown type keeps the daily title and type, with an
        // empty period.
        title = detailInfo.getEmployeeName() + "的日报";
        type = "日报";

        switch (detailInfo.getType()) {
            case 0:
                title = detailInfo.getEmployeeName() + "的日报";
                type = "日报";
                choose_time = detailInfo.getDtTodayDate();

                break;
            case 1:
                title = detailInfo.getEmployeeName() + "的周报";
                type = "周报";
                choose_time = detailInfo.getDtWeekstartDate() + " 至 " + detailInfo.getDtWeekendDate();
                break;
            case 2:
                title = detailInfo.getEmployeeName() + "的月报";
                type = "月报";
                choose_time = detailInfo.getDtMonthDate();
                break;

            default:
                choose_time = "";
                break;

        }

        view.setWorkFragment(detailInfo.getcFinish(), detailInfo.getcPlan(), detailInfo.getcSummary(),
                detailInfo.geticcDeptNum(), detailInfo.getIccEmpNum(), choose_time, detailInfo.getcRemark(),
                detailInfo.getType());
        /*附件信息*/
        if (detailInfo.getAttachmentList() != null) {
            // parseAttachment runs first because the file and image lists are read right after it.
            // A null attachment list skips both.
            detailInfo.parseAttachment();
            view.setAttachFiles(detailInfo.getmFileList(), detailInfo.getmImageList());
        }
        view.setHeader(detailInfo.getEmployeeIcon(), title, type, detailInfo.getDtCreateDate(),
                detailInfo.getEmployeeId());
        // Header and buttons are set for every report, whether or not it has attachments.
        view.setButtons(detailInfo.getButtons());
    }

    /**
     * 发送回复
     * @param context 上下文
     * @param editText 输入框
     * @param fId 回复Id
     * @param cid 公司Id
     * @param Eid 用户Id(当前用户)
     * @param Tid 被回复人Id
     */
    public void replyComment(Context context, ClearEditText editText, String fId, String cid, String Eid,
                             String Tid,
                             Object replyData, String type) {

        // The reply text is trimmed. The form id comes from the stored detail's report info, not
        // from the fId argument, which is sent as replyId.
        String data = editText.getText().toString().trim();
        logger.debug("reply Fid:%s | Uid:%s | Tid:%s | Data:%s", detail.getWorkReportinfor().getcId(), Eid, Tid, data);
        FormParams params = new FormParams();
        params.addField("formId", detail.getWorkReportinfor().getcId());
        params.addField("content", data);
        // Each of these three fields falls back to an empty string when its argument is missing.
        params.addFieldOrDefault("replyId", fId, "");
        params.addFieldOrDefault("userId", Eid, "");
        params.addFieldOrDefault("toId", Tid, "");
        // replyType is "form" when replyData is null and an empty string otherwise.
        params.addField("replyType", replyData == null ? "form" : "");/* 回复层主时为空,回复其他时为"form" */
        params.addField("companyId", cid);
        params.addField("source", "3");
        params.addField("formType", type);

        // Sent as a multipart body with an empty file list; ReplySubmitObserver gets the edit text
        // so it can act on the input after the reply.
        HttpClientFactory.getInstance().createOaService(true).postReply(HttpClientFactory.buildMultipartParts(params,
                new ArrayList<>(),
                ServerUrls.oaServerUrl))
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, null, new ReplySubmitObserver(this, context, editText)));
    }

    public static Logger getLogger() {
        return logger;
    }

    public static WorkReportDetailBean getDetail(WorkReportDetailPresenter captureFragmentActivity) {
        return captureFragmentActivity.getDetail();
    }

    public static WorkReportDetailBean setDetail(WorkReportDetailPresenter captureFragmentActivity, WorkReportDetailBean detail) {
        // Returns the stored bean so callers can use the assignment inline.
        captureFragmentActivity.detail = detail;
        return captureFragmentActivity.detail;
    }

    public static EntryDetailView getView(WorkReportDetailPresenter captureFragmentActivity) {
        return captureFragmentActivity.view;
    }

    public static void showDetail(WorkReportDetailPresenter presenter, WorkReportDetailBean.ReportDetailInfo detailInfo) {
        presenter.showDetail(detailInfo);
    }
}
