/*
 * Drives the out-business apply form. It splits comma-joined field strings from OutBusinessView
 * into OutBusinessItemBean rows and stores them, with the other inputs, on an OutBusinessModel
 * seeded with the employee's ids. prepareSubmit validates and fills the model and must return true
 * before submitOutBusiness builds multipart parameters from it. submitOutBusiness posts on an IO
 * thread and delivers the result on the main thread. fetchApproval requests apply data for a form
 * id through OutBusinessCallback, and copyModelToView pushes the model back into the view.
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
import com.jalverix.quarolor.oa.bean.OutBusinessItemBean;
import com.jalverix.quarolor.oa.model.OutBusinessModel;
import com.jalverix.quarolor.oa.model.impl.IOutBusinessModel;
import app.util2.AppUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

import app.net.FormParams;
import app.net.HttpClientFactory;
import app.crm.service.ServerUrls;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.OutBusinessView;
import logging.Logger;
import app.util.text.StringUtils;

/**
 * 外出业务控制器
 */
public class OutBusinessPresenter {

    public static Logger getLogger() {
        return logger;
    }

    public static Logger logger = Logger.getLogger(OutBusinessPresenter.class);
    public OutBusinessView view;

    public IOutBusinessModel model;

    /**
     * The model is created fresh for each presenter and takes its employee and company ids from
     * the given bean, which therefore must not be null.
     */
    public OutBusinessPresenter(OutBusinessView view, EmployeeInfoBean employeeInfoBean) {
        this.view = view;
        model = new OutBusinessModel();
        model.setEmployeeId(employeeInfoBean.getEmployeeId());
        model.setCompanyId(employeeInfoBean.getCompanyId());
    }

    /**
     * 检验外出明细是否已填写
     *
     * @return 是否有已填写的数据
     */
    public boolean hasInvalidItems() {
        List<OutBusinessItemBean> dataList = new ArrayList<>();

        // String.split drops trailing empty pieces, so "a,b," gives two elements, while an empty
        // string gives one empty element. The arrays can therefore differ in length.
        String[] OReason = view.getOutBusinessReason().split(",");
        String[] RReason = view.getOutBusinessRemark().split(",");
        String[] OutBusinessTime = view.getOutBusinessTimeDuration().split(",");
        String[] StartTime = view.getOutBusinessTimeStartTime().split(",");
        String[] EndTime = view.getOutBusinessTimeEndTime().split(",");

        // Taking the longest array keeps every entered piece. Example: lengths 2, 3 and 1 give
        // three rows, with missing pieces filled by "".
        int rLength = maxLength(OReason, RReason, OutBusinessTime, StartTime, EndTime);

        for (int i = 0; i < rLength; i++) {
            OutBusinessItemBean bean = new OutBusinessItemBean();

            //注意设置顺序
            if (RReason.length > i) {
                bean.setType(RReason[i]);
            } else {
                bean.setType("");
            }
            if (OReason.length > i) {
                bean.setOutBusinessTime_date(OReason[i]);
            } else {
                bean.setOutBusinessTime_date("");
            }
            if (OutBusinessTime.length > i) {
                bean.setOutBusinessTime_duration(OutBusinessTime[i]);
            } else {
                bean.setOutBusinessTime_duration("");
            }

            if (StartTime.length > i) {
                bean.setOutBusinessTime_start_time(StartTime[i]);
            } else {
                bean.setOutBusinessTime_start_time("");
            }
            if (EndTime.length > i) {
                bean.setOutBusinessTime_end_time(EndTime[i]);
            } else {
                bean.setOutBusinessTime_end_time("");
            }

            dataList.add(bean);
        }
        // Besides answering, this check overwrites the model's apply data with the rows it just
        // built.
        model.setApplyDataString(dataList);

        //获取开始时间,结束时间，事由
        for (int i = 0; i < dataList.size(); i++) {
            OutBusinessItemBean bean = dataList.get(i);
            if (!StringUtils.isEmpty(bean.getOutBusinessTime_start_time())) {
                return true;
            }
            if (!StringUtils.isEmpty(bean.getOutBusinessTime_end_time())) {
                return true;
            }
            if (!StringUtils.isEmpty(bean.getOutBusinessTime_date())) {
                //外出事由
                return true;
            }
            if (!StringUtils.isEmpty(bean.getOutBusinessTime_duration())) {
                return true;
            }

            // Type holds the remark piece, per the mapping above. An empty remark string splits to
            // one empty element, and "" is not "0", so that alone makes the method return true.
            if (!"0".equals(bean.getType())) {
                //外出类型
                return true;
            }
        }
        return false;
    }

    /**
     * 把Bean信息同步到页面
     */
    public void copyModelToView() {
        // Copies in the model's bean and then the model's total time, which the view shows as the
        // overall out-business time.
        view.bindOutBusiness(model.getOutBusinessBean());
        //共外出
        view.setOutBusinessTime(model.getOutBusinessTime());
    }

    /**
     * 校验用户输入，并准备提交数据
     *
     * @param context 上下文
     * @param source  附件
     * @param list    抄送人
     * @param remark  事由
     * @return 校验状态
     */
    public boolean prepareSubmit(Context context, LinkedHashMap<String, File> source, List<String> delFileIds, List<String> delFileUrls, SortItem sortItem, String list, String timestamp, String remark) {
        //外出明细校验
        for (int i1 = 0; i1 < view.getList().size(); i1++) {
            // These checks read view.getList(), while the rows stored below are rebuilt from the
            // comma-joined strings. An empty duration is reported as end time not after start
            // time, so the view must leave duration empty in that case.
            OutBusinessItemBean datum = view.getList().get(i1);

            if (StringUtils.isEmpty(datum.getOutBusinessTime_start_time())) {
                AppUtils.showToast(context, "请输入开始时间");
                return false;
            }
            if (StringUtils.isEmpty(datum.getOutBusinessTime_end_time())) {
                AppUtils.showToast(context, "请输入结束时间");
                return false;
            }
            if (StringUtils.isEmpty(datum.getOutBusinessTime_duration())) {
                AppUtils.showToast(context, "结束时间必须大于开始时间");
                return false;
            }
        }

        // The total time is only checked for emptiness here; a value such as "0" passes this
        // check.
        if (StringUtils.isEmpty(view.getOutBusinessTime())) {
            AppUtils.showToast(context, "共外出时间必须大于0");
            return false;
        }

        if (AppUtils.isEmptyString(remark)) {
            AppUtils.showToast(context, "请输入外出事由");
            return false;
        }

        // carbonId is stored before the approver check, so it is set on the model even when that
        // check returns false.
        model.setCarbonId(list);
        if (sortItem == null || TextUtils.isEmpty(sortItem.getId())) {
            AppUtils.showToast(context, "请选择审批人");
            return false;
        }


        //外出项目拆分
        List<OutBusinessItemBean> dataList = new ArrayList<>();

        String[] OReason = view.getOutBusinessReason().split(",");
        String[] RReason = view.getOutBusinessRemark().split(",");
        String[] OutBusinessTime = view.getOutBusinessTimeDuration().split(",");
        String[] StartTime = view.getOutBusinessTimeStartTime().split(",");
        String[] EndTime = view.getOutBusinessTimeEndTime().split(",");

        //外出项目按明细数来数
        for (int i = 0; i < OutBusinessTime.length; i++) {
            OutBusinessItemBean bean = new OutBusinessItemBean();
            bean.setType(RReason.length > i ? RReason[i] : "");
            bean.setOutBusinessTime_date(OReason.length > i ? OReason[i] : "");
            bean.setOutBusinessTime_duration(OutBusinessTime[i]);
            bean.setOutBusinessTime_start_time(StartTime.length > i ? StartTime[i] : "");
            bean.setOutBusinessTime_end_time(EndTime.length > i ? EndTime[i] : "");
            dataList.add(bean);
        }

        // The remaining model fields are written only after every check has passed, so a false
        // return leaves the earlier apply data, files and remark untouched.
        model.setApplyDataString(dataList);

        model.setOperationId(sortItem.getId());
        model.setImages(source);
        model.setDelFileIds(delFileIds);
        model.setDelFileUrls(delFileUrls);
        model.setRemark(remark);
        model.setTimeStamp(timestamp);
        return true;
    }

    //计算明细条数
    public final int maxLength(String[]... stringArrays) {
        // At least one array must be passed, since element 0 is read before the loop.
        int result = stringArrays[0].length;
        for (int i = 1; i < stringArrays.length; i++) {
            result = Math.max(result, stringArrays[i].length);
        }
        return result;
    }

    /**
     * 提交外出业务
     *
     * @param context     Activity Context
     * @param extraParams 非必要的参数
     * @param nextNode    下一节点流程及审批人
     * @param tempList    临时附件
     * @throws UnsupportedEncodingException
     */
    public void submitOutBusiness(Context context, LinkedHashMap<String, String> extraParams, EntryApplyNodeBean nextNode, JSONArray tempList, int selfService) throws UnsupportedEncodingException {
        // Every field comes from the model filled by prepareSubmit, except iOutBusinessTime, which
        // is read from the view at send time.
        FormParams params = new FormParams();
        params.addField("id", model.getFormId());
        params.addField("companyId", model.getCompanyId());
        params.addField("employeeId", model.getEmployeeId());
        params.addField("operationId", model.getOperationId());
        params.addField("carbonId", model.getCarbonId());
        params.addField("source", "3");
        params.addField("remark", model.getRemark());
        params.addField("timestamp", model.getTimeStamp());
        params.addField("iOutBusinessTime", view.getOutBusinessTime());
        params.addField("applyData", model.getApplyDataString());
        params.addField("delFileIds", model.getDelFileIds());
        params.addField("delFileUrls", model.getDelFileUrls());
        params.appendFiles("files", model.getImages());
        // Temporary attachments and the next flow node are sent only when supplied; a null value
        // simply omits those fields.
        if (tempList != null) {
            params.addField("tempAttachmentList", tempList.toString());
        }
        if (nextNode != null) {
            params.addField("flowId", nextNode.getFlowId());
            params.addField("nextItemId", nextNode.getItemId());
        }

        // The extra parameters are added after all fixed fields and files.
        params.putAll(extraParams);

        // context must be an Activity for the progress dialog cast. The request runs on the IO
        // scheduler and SubmitCallback is invoked on the main thread.
        HttpClientFactory.getInstance().createOaService(true).submitOutBusiness(HttpClientFactory.buildMultipartParts(params, params.getFiles(), ServerUrls.oaServerUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."), new SubmitCallback(this, context)));
    }

    /**
     * 获取审核流程和审核人
     *
     * @param context  Context Activity 上下文对象
     * @param formId   组件ID
     * @param employee 登录用户信息
     */
    public void fetchApproval(final Context context, String formId, String optional, EmployeeInfoBean employee, EntryApplyActivity.OutBusinessCallback callback) {
        // An empty form id reports false with a null bean straight away, and no request or dialog
        // is created.
        if (StringUtils.isEmpty(formId)) {
            callback.onOutBusinessLoaded(false, null);
            return;
        }
        // The progress dialog is created with a null message, unlike the submit dialog.
        HttpClientFactory.getInstance().createOaService(true).getOutBusinessApply(formId, optional)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, null), new OutBusinessCallback(this, callback, formId, employee, context)));
    }
}
