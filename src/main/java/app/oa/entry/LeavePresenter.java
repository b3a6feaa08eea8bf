/*
 * Drives the leave application screen between a LeaveDetailView and an ILeaveModel. Building it
 * starts a leave-project request at once. validateLeave copies the form input into the model,
 * checks it, and builds the comma-joined deleted-attachment strings. submitLeave needs those
 * strings, so validateLeave must run first. loadLeave fetches an existing form through
 * LeaveLoadCallback, which replaces the model, and syncToView pushes the model's items and total
 * back to the view.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveDetailBean;
import com.jalverix.quarolor.oa.model.LeaveModel;
import com.jalverix.quarolor.oa.model.impl.ILeaveModel;

import android.app.Dialog;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.crm.service.ServerUrls;
import app.oa.entry.view.LeaveDetailView;
import app.util2.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

public class LeavePresenter {
    public ILeaveModel model;
    public LeaveDetailView view;
    public Dialog progress;
    /**
     * Filled by validateLeave and read by submitLeave; both stay null until validateLeave has got
     * past the detail and total-time checks.
     */
    public StringBuilder delPicIdBuffer;
    public StringBuilder delPicUrlBuffer;
    public List<String> approvers;

    public LeavePresenter(LeaveDetailView view, EmployeeInfoBean employeeInfo,
                          Context context, Dialog progress) {
        this.view = view;
        this.model = new LeaveModel();
        model.setCompanyId(employeeInfo.getCompanyId());
        model.setEmployeeId(employeeInfo.getEmployeeId());
        // loadApprovers runs before progress is assigned; it does not use that dialog.
        loadApprovers(context);
        this.progress = progress;
    }

    /**
     * Copies attachments, cc, deleted attachments, timestamp, remark and the view's leave rows
     * into the model, then checks them. It returns false after showing a message at the first
     * problem. The checks run in this order: each row, total duration, remark, approver.
     */
    public boolean validateLeave(Context context, LinkedHashMap<String, File> images, SortItem approver,
                                 String cc, List<String> delPicIds, List<String> delPicUrls,
                                 String timeStamp, String mark) {
        model.setImageMap(images);
        model.setCc(cc);
        model.setDelPicId(delPicIds);
        model.setDelPicUrl(delPicUrls);
        model.setTimeStamp(timeStamp);
        model.setRemark(mark);
        List<LeaveDetailBean> leaveItems = view.getLeaveItems();
        model.setLeaveDetail(leaveItems);

        float totalTime = 0.f;
        for (int index = 0; index < leaveItems.size(); index++) {
            LeaveDetailBean item = leaveItems.get(index);
            // validateDetail returns true for an invalid row, so the first bad row ends
            // validation.
            if (validateDetail(context, index, item)) {
                return false;
            }
            totalTime += item.time;
        }

        // Example: rows of 200 and 170 sum to 370, which is over 366, so validation fails; a sum
        // of exactly 366 passes.
        if (totalTime > 366.f) {
            AppUtils.showToast(context, context.getResources().getString(R.string.leave_total_time_tip));
            return false;
        }

        List<String> delPicId = model.getDelPicId();
        List<String> delPicUrl = model.getDelPicUrl();
        // Each id is followed by a comma, so ["a","b"] becomes "a,b," and an empty list becomes
        // "". Both strings are rebuilt on every call.
        delPicIdBuffer = new StringBuilder();
        for (int i = 0; i < delPicId.size(); i++) {
            delPicIdBuffer.append(delPicId.get(i)).append(",");
        }

        delPicUrlBuffer = new StringBuilder();
        for (int i = 0; i < delPicUrl.size(); i++) {
            delPicUrlBuffer.append(delPicUrl.get(i)).append(",");
        }

        // Only an exactly empty remark is rejected; whitespace passes.
        if ("".equals(mark)) {
            AppUtils.showToast(context, "请输入请假事由");
            return false;
        }

        if (approver == null || TextUtils.isEmpty(approver.getId())) {
            AppUtils.showToast(context, "请选择审批人");
            return false;
        } else {
            model.setApprover(approver.getId());
        }

        return true;
    }

    /**
     * Reports whether the user has entered anything, returning true at the first row with a
     * project, start time, end time or non-zero duration. The context argument is not read.
     */
    public boolean hasAnyDetail(Context context) {
        List<LeaveDetailBean> leaveItems = view.getLeaveItems();
        model.setLeaveDetail(leaveItems);
        for (int index = 0; index < leaveItems.size(); index++) {
            LeaveDetailBean item = leaveItems.get(index);
            if (!TextUtils.isEmpty(item.getLeaveProject())) {
                return true;
            }

            if (!TextUtils.isEmpty(item.getStartTime())) {
                return true;
            }

            if (!TextUtils.isEmpty(item.getEndTime())) {
                return true;
            }

            // A float duration of zero prints as "0.0", so any other value counts as entered.
            if (!"0.0".equals(String.valueOf(item.getTime()))) {
                return true;
            }
        }
        return false;
    }

    public void syncToView() {
        view.setLeaveItems(model.getLeaveItems());
        view.setTotalTime(model.getTotalTime());
    }

    /**
     * Starts with a fresh empty approvers list and requests the company's leave projects with no
     * progress dialog; LeaveProjectObserver receives the result on the main thread.
     */
    public void loadApprovers(Context context) {
        approvers = new ArrayList<String>();
        HttpClientFactory.getInstance()
                .createOaService(true)
                .getLeaveProjects(model.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new LeaveProjectObserver(this)));
    }

    /**
     * Expects validateLeave to have returned true, since it reads the approver it set and the
     * deleted-attachment strings it built. The bisid argument is not read.
     */
    public void submitLeave(Context context, final LinkedHashMap<String, String> leaves,
                            EntryApplyNodeBean bean, JSONArray tempStores, int bisid) {
        FormParams params = new FormParams();
        params.addField("companyId", model.getCompanyId());
        params.addField("employeeId", model.getEmployeeId());
        params.addField("formId", model.getFormId());
        params.addField("applyData", model.getLeaveDetail());
        params.addField("timeStamp", model.getTimeStamp());
        params.addField("cc", model.getCc());
        params.addField("approver", model.getApprover());
        params.addField("remark", model.getRemark());
        // The total duration is read from the view, not from the model.
        params.addField("dates", view.getTotalTime());
        params.addField("source", "3");
        params.addField("delFileIds", delPicIdBuffer.toString());
        params.setFiles("files", model.getImages());
        params.addField("delFileUrls", delPicUrlBuffer.toString());

        if (tempStores != null) {
            params.addField("tempAttachmentList", tempStores.toString());
        }

        if (bean != null) {
            params.addField("flowId", bean.getFlowId());
            params.addField("nextItemId", bean.getItemId());
        }
        // The caller's extra leave fields are added after all the fixed fields.
        params.putAll(leaves);

        HttpClientFactory.getInstance()
                .createOaService(true)
                .submitLeave(HttpClientFactory.buildMultipartParts(params, params.getFiles(), ServerUrls.oaServerUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, progress, new EntrySubmitObserver(this, context)));
    }

    // Returns true when the detail at the given index is invalid
    public final boolean validateDetail(Context context, int index, LeaveDetailBean bean) {
        // The row's index is passed to String.format, but the message strings have no format
        // specifier, so it does not show up in the text.
        if (TextUtils.isEmpty(bean.getLeaveProject()) || TextUtils.isEmpty(bean.getStartTime()) || TextUtils.isEmpty(bean.getEndTime())) {
            AppUtils.showToast(context, String.format("请完善请假明细", index + 1));
            return true;
        }

        // Concatenating a float zero gives "0.0", so a row with zero duration is rejected.
        if ("0.0".equals("" + bean.time)) {
            AppUtils.showToast(context, String.format("时长不能为0", index + 1));
            return true;
        }

        return false;
    }

    public JSONArray getTempStore() {
        return model.getLeaveTempStore();
    }

    /**
     * A null form id reports false right away with no request; otherwise both ids are sent, with a
     * progress dialog built on the context, which must therefore be an Activity.
     */
    public void loadLeave(Context context, String formId, String formIdAlt, EmployeeInfoBean employeeInfo, EntryApplyActivity.LeaveCallback callback) {
        if (formId == null) {
            callback.onLeaveLoaded(false, null);
            return;
        }
        HttpClientFactory.getInstance()
                .createOaService(true)
                .getLeaveDetail(formId, formIdAlt)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                        new LeaveLoadCallback(this, callback, formId, employeeInfo)));
    }

    /**
     * Creates the list lazily so callers never receive null, even before loadApprovers has run.
     */
    public static List<String> getApprovers(LeavePresenter presenter) {
        if (presenter.approvers == null) presenter.approvers = new java.util.ArrayList<>();
        return presenter.approvers;
    }

    public static LeaveDetailView getView(LeavePresenter presenter) { return presenter.view; }
}
