/*
 * Loads a meeting's detail and lets the user reply to it. loadDetail requests the detail and
 * passes the reply to MeetingDetailObserver. The static setDetail and updateView let such
 * callbacks store the bean and run bindView. bindView and replyComment both read meetingDetail, so
 * it must be set before either is called.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.conference.MeetingDetailBean;
import com.jalverix.quarolor.view.ClearEditText;

import app.crm.service.ServerUrls;
import app.home.popup.TitleDialog;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.MeetingDetailView;
import logging.Logger;

import java.util.ArrayList;

public class MeetingDetailPresenter {
	public static Logger logger = Logger.getLogger(MeetingDetailPresenter.class);

	public MeetingDetailView view;
	/**
	 * Set through setDetail; it stays null until a load has stored it.
	 */
	public MeetingDetailBean meetingDetail;

	public MeetingDetailPresenter(MeetingDetailView view){
		this.view = view;
	}

	/**
	 * isFresh is sent as "1" or "0". The caller's progress dialog goes to BaseObserver, and
	 * isSubmit goes to the observer.
	 */
	public void loadDetail(final Context context, String id, String companyId, String employeeId,
			boolean isFresh, final TitleDialog progressBar, boolean isSubmit){
		logger.debug("queryMeetingDetail %s %s %s", id, employeeId, companyId);

		// The request runs on the IO scheduler and the result arrives on the main thread.
		HttpClientFactory.getInstance().createOaService(true, context)
				.queryMeetingDetail(employeeId, companyId, id, isFresh ? "1" : "0")
				.observeOn(MainThreadScheduler.get()).subscribeOn(Schedulers.io())
				.subscribe(new BaseObserver<>(context, progressBar, new MeetingDetailObserver(this, isSubmit, context)));
	}

	/**
	 * Reply records are set only when present, and each attachment list is parsed into the bean
	 * before the fragment receives it. The header title puts the organiser's name into the format
	 * string.
	 */
	public final void bindView() {
		if(meetingDetail.getReplyRecord() != null) {
			view.setReplyRecords(meetingDetail.getReplyRecord());
		}
		if(meetingDetail.getMattachmentList() != null){
			meetingDetail.parseAttachmentM();
		}
		if(meetingDetail.getSattachmentList() != null){
			meetingDetail.parseAttachmentS();
		}
		view.setMeetingFragment(meetingDetail, true);	// 设置fragment数据
		view.setHeader(meetingDetail.getEmployeeIcon(),
				String.format("%s发起的会议", meetingDetail.getEmployeeName()),
				meetingDetail.getDtCreateTime());
		view.setButtons(meetingDetail.getButtons());
	}

	/**
	 * Trims the typed text and posts it as a multipart form with no files. The optional ids fall
	 * back to empty strings through addFieldOrDefault.
	 */
	public void replyComment(Context context, ClearEditText editText, String replyId, String companyId,
							 String employeeId, String replayEmployeeId, Object replayEmployeeName) {
		String replyContent = editText.getText().toString().trim();
		logger.debug("reply Fid:%s | Uid:%s | Tid:%s | Data:%s",
				meetingDetail.getcId(), employeeId, replayEmployeeId, replyContent);

		FormParams params = new FormParams();
		params.addField("formId", meetingDetail.getcId());
		params.addField("content", replyContent);
		params.addFieldOrDefault("replyId", replyId, "");
		params.addFieldOrDefault("userId", employeeId, "");
		params.addFieldOrDefault("toId", replayEmployeeId, "");
		// replyType is "form" when replayEmployeeName is null and empty otherwise; the name itself
		// is not sent.
		params.addField("replyType", replayEmployeeName == null ? "form" : "");
		params.addField("companyId", companyId);
		params.addField("source", "3");
		// ReplyCallback receives the edit text along with the presenter; no progress dialog is
		// shown.
		HttpClientFactory.getInstance().createOaService(true)
				.replyMeeting(HttpClientFactory.buildMultipartParts(
						params, new ArrayList<>(), ServerUrls.oaServerUrl)
				)
				.subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver<>(context, null, new ReplyCallback(this, context, editText)));
	}

	public MeetingDetailBean getMeetingDetail() {
		return meetingDetail;
	}

	public static Logger getLogger() {
		return logger;
	}

	public static MeetingDetailView getView(MeetingDetailPresenter presenter) {
		return presenter.view;
	}

	public static void updateView(MeetingDetailPresenter presenter) {
		presenter.bindView();
	}

	public static MeetingDetailBean getDetail(MeetingDetailPresenter presenter) {
		return presenter.meetingDetail;
	}

	/**
	 * Returns the bean it stores, so a callback can assign and use it in one expression.
	 */
	public static MeetingDetailBean setDetail(MeetingDetailPresenter presenter, MeetingDetailBean meetingDetail) {
		presenter.meetingDetail = meetingDetail;
		return meetingDetail;
	}
}
