/*
 * Drives an overtime application form. It reads comma-separated durations, start times and end
 * times, plus a list of item beans, from the view and checks them. It copies them into an overtime
 * model with the approver, copy-to id, attachments and remark, then posts that model as a
 * multipart request. The constructor creates the model with the employee and company ids.
 * validateAndFill must run before submitApply, because submission reads what validation wrote into
 * the model.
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
import com.jalverix.quarolor.oa.bean.OverWorkItemBean;
import com.jalverix.quarolor.oa.model.OverWorkModel;
import com.jalverix.quarolor.oa.model.impl.IOverWorkModel;
import app.util2.AppUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

import app.crm.service.ServerUrls;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.OverWorkView;
import logging.Logger;
import app.util.text.StringUtils;

public class OverTimePresenter {

    public OverWorkView view;

    public static Logger logger = Logger.getLogger(OverTimePresenter.class);

    public static Logger getLogger() {
        return OverTimePresenter.logger;
    }

    /**
     * Holds the form data between validation and submission; submitApply takes every field from
     * here except iOverTime, source and its own arguments.
     */
    public IOverWorkModel model;

    /**
     * Only the bean's employee and company ids are copied, and the bean must not be null.
     */
    public OverTimePresenter(OverWorkView v, EmployeeInfoBean bean) {
        this.view = v;
        this.model = new OverWorkModel();
        this.model.setEmployeeId(bean.getEmployeeId());
        this.model.setCompanyId(bean.getCompanyId());
    }

    /**
     * Returns true when any item bean in the view's list has a non-empty start, end or duration,
     * and false for an empty list. Before checking, it writes the comma-split view strings into
     * the model's apply data.
     */
    public boolean hasOverTimeInput() {
        List<OverWorkItemBean> listBean = new ArrayList<>();
        String duration = view.getOverTimeDuration();
        String startTime = view.getOverTimeStartTime();
        String endTime = view.getOverTimeEndTime();
        String[] duration_arr = duration.split(",");
        String[] startTime_arr = startTime.split(",");
        String[] endTime_arr = endTime.split(",");
        // The row count is the longest of the three split arrays; durations "2,3" with a single
        // start time give two rows, the second with an empty start time.
        int arrayLength = duration_arr.length;
        if (startTime_arr.length > arrayLength)
            arrayLength = startTime_arr.length;
        if (endTime_arr.length > arrayLength)
            arrayLength = endTime_arr.length;
        // Rows missing a value in one of the lists get an empty string for it
        for (int i = 0; i < arrayLength; i++) {
            OverWorkItemBean overTimeitemBean = new OverWorkItemBean();
            if (duration_arr.length > i) {
                overTimeitemBean.setOvertime_duration(duration_arr[i]);
            } else {
                overTimeitemBean.setOvertime_duration("");
            }
            if (startTime_arr.length > i) {
                overTimeitemBean.setOvertime_start_time(startTime_arr[i]);
            } else {
                overTimeitemBean.setOvertime_start_time("");
            }
            if (endTime_arr.length > i) {
                overTimeitemBean.setOvertime_end_time(endTime_arr[i]);
            } else {
                overTimeitemBean.setOvertime_end_time("");
            }
            listBean.add(overTimeitemBean);
        }
        model.setApplyDataString(listBean);
        // The check walks the view's item list, not the rows just built from the strings.
        for (int i = 0; i < view.getList().size(); i++) {
            OverWorkItemBean itemBean = view.getList().get(i);
            if (!TextUtils.isEmpty(itemBean.getOvertime_start_time()))
                return true;
            if (!TextUtils.isEmpty(itemBean.getOvertime_end_time()))
                return true;
            if (!TextUtils.isEmpty(itemBean.getOvertime_duration()))
                return true;

        }
        return false;
    }

    public void saveOverTime() {
        view.bindOverWork(model.getOverWorkBean());
        view.setOverTime(model.getOverTime());
    }

    /**
     * Checks each view item in order and stops at the first problem with a toast and false. Only
     * after every check passes does it fill the model and return true. A missing duration is
     * reported as the end time not being after the start time.
     */
    public boolean validateAndFill(Context context, LinkedHashMap<String, File> fileMap, List<String> delFileIds, List<String> delFileUrlList, SortItem sortItem, String carbonId, String applyDataString, String remark) {
        for (int i = 0; i < view.getList().size(); i++) {
            OverWorkItemBean bean = view.getList().get(i);
            if (StringUtils.isEmpty(bean.getOvertime_start_time())) {
                AppUtils.showToast(context, "请输入开始时间");
                return false;
            }
            if (StringUtils.isEmpty(bean.getOvertime_end_time())) {
                AppUtils.showToast(context, "请输入结束时间");
                return false;
            }
            if (StringUtils.isEmpty(bean.getOvertime_duration())) {
                AppUtils.showToast(context, "结束时间必须大于开始时间");
                return false;
            }
            // Each duration must be at least the minimum hours shown in the view's title; with a
            // title of 4 and a second item of 3.5, the toast names item 2 as under 4 hours. Both
            // strings must parse as floats, or NumberFormatException is thrown.
            if (Float.parseFloat(bean.getOvertime_duration()) - Float.parseFloat(view.getOverWorkTitle()) < 0) {
                AppUtils.showToast(context, "加班明细" + (i + 1) + "时间过短,小于" + view.getOverWorkTitle() + "小时无法调休");
                return false;
            }
        }
        if (StringUtils.isEmpty(view.getOverTime())) {
            AppUtils.showToast(context, "共加班时间必须大于0");
            return false;
        }
        if (AppUtils.isEmptyString(remark)) {
            AppUtils.showToast(context, "请输入加班事由");
            return false;
        }
        // The copy-to id is stored before the approver check, so it stays in the model even when
        // that check fails.
        model.setCarbonId(carbonId);
        if (sortItem == null || TextUtils.isEmpty(sortItem.getId())) {
            AppUtils.showToast(context, "请选择审批人");
            return false;
        }
        List<OverWorkItemBean> listBean = new ArrayList<>();
        String duration = view.getOverTimeDuration();
        String startTime = view.getOverTimeStartTime();
        String endTime = view.getOverTimeEndTime();
        String[] duration_arr = duration.split(",");
        String[] startTime_arr = startTime.split(",");
        String[] endTime_arr = endTime.split(",");
        // Rows are counted from the duration array alone, and the start and end arrays are read at
        // the same positions; a shorter start or end string makes the index throw.
        for (int i = 0; i < duration_arr.length; i++) {
            OverWorkItemBean overTimeitemBean = new OverWorkItemBean();
            overTimeitemBean.setOvertime_duration(duration_arr[i]);
            overTimeitemBean.setOvertime_start_time(startTime_arr[i]);
            overTimeitemBean.setOvertime_end_time(endTime_arr[i]);
            listBean.add(overTimeitemBean);
        }
        model.setApplyDataString(listBean);
        model.setOperationId(sortItem.getId());
        model.setImages(fileMap);
        model.setDelFileIds(delFileIds);
        model.setDelFileUrls(delFileUrlList);
        model.setRemark(remark);
        // The applyDataString argument is stored as the time stamp, not as apply data.
        model.setTimeStamp(applyDataString);
        return true;
    }

    /**
     * Builds the form from the model and view and adds the optional attachment list and flow node
     * fields. It merges the header map into the same parameters and posts the multipart request,
     * with work on the IO scheduler and results on the main thread. The context must be an
     * Activity for the progress dialog cast, and EntrySubmitCallback receives the response.
     */
    public void submitApply(final Context context,
                            LinkedHashMap<String, String> headersMap,
                            final EntryApplyNodeBean node,
                            JSONArray array, int position) throws UnsupportedEncodingException {
        FormParams params = new FormParams();
        params.addField("id", model.getId());
        params.addField("companyId", model.getCompanyId());
        params.addField("employeeId", model.getEmployeeId());
        params.addField("operationId", model.getOperationId());
        params.addField("carbonId", model.getCarbonId());
        params.addField("source", "3");
        params.addField("remark", model.getRemark());
        params.addField("timeStamp", model.getTimeStamp());
        params.addField("iOverTime", view.getOverTime());
        params.addField("iOverTimeList", model.getApplyDataString());
        params.addField("delFileIds", model.getDelFileIds());
        params.addField("delFileUrls", model.getDelFileUrls());
        params.appendFiles("files", model.getImages());
        if (array != null) {
            params.addField("tempAttachmentList", array.toString());
        }
        if (node != null) {
            params.addField("flowId", node.getFlowId());
            params.addField("nextItemId", node.getItemId());
        }
        params.putAll(headersMap);

        HttpClientFactory.getInstance()
                .createOaService(true)
                .post(HttpClientFactory.buildMultipartParts(params, params.getFiles(), ServerUrls.oaServerUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(
                        context,
                        AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                        new EntrySubmitCallback(OverTimePresenter.this, context)));


    }

    /**
     * With an empty employee id it reports failure to the callback at once and sends no request.
     * Otherwise it loads the overtime setup for the employee and copy-to id and passes the result
     * to OverWorkCallback; the bean argument is not used.
     */
    public void queryApplyNodes(final Context context,
                                final String employeeId, String carbonId, EmployeeInfoBean bean,
                                final EntryApplyActivity.OverWorkCallback callback) {
        if (StringUtils.isEmpty(employeeId)) {
            callback.onOverWorkLoaded(false, null);
            return;
        }
        HttpClientFactory.getInstance().createOaService(true).loadOvertimeMod(employeeId, carbonId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context,
                        AppUtils.createProgressDialog((Activity) context,R.layout.view_mprogressbar, null),
                        new OverWorkCallback(OverTimePresenter.this, callback, context)));
    }
}
