/*
 * Connects an AmountView to an ILeonModel for a loan application form. The constructor seeds the
 * model with the employee and company ids, and the validate methods copy view and form input into
 * the model. submitForm turns the model into multipart fields, posts them on an IO thread and
 * hands the main-thread result to a LeonSubmitCallback. requestFetch loads a saved form by id
 * through a LeonLoadCallback, or reports "not loaded" straight to the caller when there is no id.
 * A successful validateForm must come before submitForm, because only that path stores the
 * approver that submitForm sends.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.jalverix.quarolor.oa.model.LeonModel;
import com.jalverix.quarolor.oa.model.impl.ILeonModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

import app.net.FormParams;
import app.net.HttpClientFactory;
import app.crm.service.ServerUrls;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.AmountView;
import app.util2.AppUtils;
import logging.Logger;

/**
 * 借款申请的默认业务类
 */
public class LoanApplyPresenter {
    /**
     * Static, so every presenter instance shares one logger; getLogger exposes it.
     */
    public static Logger logger = Logger.getLogger(LoanApplyPresenter.class);
    /**
     * Public form state: the validate methods write it and submitForm reads it back field by
     * field.
     */
    public ILeonModel model;
    public AmountView view;

    /**
     * employeeInfoBean is dereferenced at once, so it must not be null.
     */
    public LoanApplyPresenter(AmountView view, EmployeeInfoBean employeeInfoBean) {
        this.view = view;
        this.model = new LeonModel();
        model.setEmployeeId(employeeInfoBean.getEmployeeId());
        model.setCompanyId(employeeInfoBean.getCompanyId());
    }

    /**
     * 验证金额
     *
     * @return 是否验证通过的布尔标志
     */
    public boolean validateAmount() {
        // Only checks that the amount is non-empty, so "0" or "abc" pass here; validateForm
        // applies the numeric checks.
        model.setAmt(view.getAmt());
        return !TextUtils.isEmpty(model.getAmt());
    }

    /**
     * 将模型中的金额回填到视图
     */
    public void applyAmount() {
        // Pushes the model's amount back into the view, the reverse of the copy done during
        // validation.
        view.setAmt(model.getAmt());
    }

    /**
     * 验证表单
     *
     * @param context 应用上下文
     * @param images  添加的图片集合
     * @param toBeApprover 审批人
     * @param copyPerson 抄送人
     * @param remark 备注
     */
    public boolean validateForm(Context context, LinkedHashMap<String, File> images,
                                List<String> delFileIds, List<String> delFileUrls,
                                SortItem toBeApprover,String copyPerson,String occurrenceTime,String remark) {
        // All inputs are copied into the model before any check runs, so a failed validation still
        // leaves the new amount, remark, deletions, images and cc in the model. Only the approver
        // waits until every check has passed.
        model.setAmt(view.getAmt());
        model.setRemark(remark);
        model.setDelFileIds(delFileIds);
        model.setDelFileUrls(delFileUrls);
        model.setImages(images);
        model.setCc(copyPerson);

        if (TextUtils.isEmpty(model.getAmt())) {
            BaseActivity.show(context, R.string.oa_tips_leo_amt);
            return false;
        }
        try {
            // "12.50" parses to 12.5 and passes, while "0" and "0.00" equal 0.0 and are rejected.
            // Text like "abc" throws and is caught below with the same message as an empty amount.
            // A negative value such as "-5" passes this test.
            if (Double.valueOf(model.getAmt()) == 0.0) {
                BaseActivity.show(context, "借款金额不能为0");
                return false;
            }
        } catch (NumberFormatException e) {
            BaseActivity.show(context, R.string.oa_tips_leo_amt);
            return false;
        }
        if (TextUtils.isEmpty(model.getRemark())) {
            BaseActivity.show(context, R.string.oa_tips_leo_remark);
            return false;
        }
        // Rejects a missing approver or one with an empty id, showing the message as a toast
        // rather than through BaseActivity.show.
        if(toBeApprover == null || TextUtils.isEmpty(toBeApprover.getId())){
            AppUtils.showToast(context, "请选择审批人");
            return false;
        }
        // Reached only when every check above has passed, so a stored approver means the form was
        // valid.
        model.setApprover(toBeApprover.getId());
        return true;
    }

    /**
     * 提交表单
     *
     * @param context 应用上下文
     * @param params  组装好了的参数
     * @param nodeBean 下一节点的数据bean
     * @throws UnsupportedEncodingException 不支持的编码异常
     */
    public void submitForm(Context context, LinkedHashMap<String, String> params,
                           EntryApplyNodeBean nodeBean,JSONArray tempAttachmentList,int savePerson) throws UnsupportedEncodingException {
        // The remark's UTF-8 bytes are decoded as GBK and as GB2312 only to log the results;
        // neither string is sent, and the request carries model.getRemark() unchanged. The remark
        // must be non-null here, which a true result from validateForm guarantees.
        logger.debug("onResponse submit --> %s", model.getRemark());
        byte[] remarkByte = new byte[0];
        try {
            remarkByte = model.getRemark().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String gbkStr = null;
        try {
            gbkStr = new String(remarkByte, "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        logger.debug("onResponse submit --> %s",gbkStr);

        String gb2312Str = null;
        try {
            gb2312Str = new String(remarkByte, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        logger.debug("onResponse submit --> %s",gb2312Str);

        FormParams formParams = new FormParams();

        // The fields come from the model as validateForm left it. "source" is always the constant
        // "3".
        formParams.addField("companyId", model.getCompanyId());
        formParams.addField("employeeId", model.getEmployeeId());
        formParams.addField("formId", model.getFormId());
        formParams.addField("approver", model.getApprover());
        formParams.addField("cc", model.getCc());
        formParams.addField("remark", model.getRemark());
        formParams.addField("amt", model.getAmt());
        formParams.addField("delFileIds", model.getDelFileIds());
        formParams.addField("delFileUrls", model.getDelFileUrls());
        formParams.addField("source", "3");
        formParams.setFiles("files", model.getImages());

        // The attachment array is sent as its JSON text.
        if (tempAttachmentList != null){
            formParams.addField("tempAttachmentList", tempAttachmentList.toString());
        }


        // The flow and next-item fields are added only when a next node is given.
        if (nodeBean != null) {
            formParams.addField("flowId", nodeBean.getFlowId());
            formParams.addField("nextItemId", nodeBean.getItemId());
        }

        // 合并业务扩展参数
        formParams.putAll(params);

        // The request is built on an IO thread and its result is observed on the main thread.
        // BaseObserver shows a progress dialog, and context is cast to Activity for it, so it must
        // be an Activity.
        HttpClientFactory.getInstance()
                .createOaService(true)
                .submitLoanApply(HttpClientFactory.buildMultipartParts(formParams, formParams.getFiles(), ServerUrls.oaServerUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog((Activity) context,
                        R.layout.view_mprogressbar, "加载中..."), new LeonSubmitCallback(this, context)));
    }

    /**
     * 请求获取数据
     *
     * @param context 应用上下文
     * @param formId 表单 id
     * @param formType 表单类型
     * @param employeeInfoBean 员工信息
     * @param callback 回调函数
     */
    public void requestFetch(Context context, String formId, String formType, EmployeeInfoBean employeeInfoBean, EntryApplyActivity.LeonCallback callback) {
        // A null formId skips the network and calls back synchronously with false and no data;
        // formType and employeeInfoBean go unused on this path.
        if (formId == null) {
            callback.onLeonLoaded(false, null);
        } else {
            // The load callback receives this presenter, the caller's callback, the form id and
            // the employee info to finish the load.
            HttpClientFactory.getInstance()
                    .createOaService(true)
                    .getLoanApply(formId, formType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog((Activity) context,
                            R.layout.view_mprogressbar, "加载中..."),
                            new LeonLoadCallback(this, callback, formId, employeeInfoBean)));
        }
    }

    public static Logger getLogger() {
        return logger;
    }
}
