/*
 * Drives the cost application form, moving the amount, fee type and cost-attribution rows between
 * a CostAmountView and an ICostModel and posting them as a multipart request. validate fills the
 * model from the view and the caller's arguments, checks it, and stores the approver. submit
 * should follow a validate that returned true, since submit reads the remark and the approver that
 * validate stores. fetchDetail loads a stored form through CostDetailObserver, which replaces the
 * model, and syncToView then writes that model back into the view. Requests run on the io
 * scheduler and report on the main thread through a BaseObserver that shows a progress dialog.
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
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.oa.model.CostModel;
import com.jalverix.quarolor.oa.model.impl.ICostModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

import app.crm.service.ServerUrls;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.CostAmountView;
import app.util2.AppUtils;
import logging.Logger;

public class CostApplyPresenter {

    public static Logger logger = Logger.getLogger(CostApplyPresenter.class);
    public CostAmountView view;
    /**
     * Reassigned by CostDetailObserver when a stored form is loaded.
     */
    public ICostModel model;

    public CostApplyPresenter(CostAmountView view, EmployeeInfoBean employee) {
        this.view = view;

        this.model = new CostModel();
        this.model.setEmployeeId(employee.getEmployeeId());
        this.model.setCompanyId(employee.getCompanyId());
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * This writes the view values into the model as a side effect. It returns true when the amount
     * or fee type is non-empty or there is at least one attribution row.
     */
    public boolean hasContent() {
        model.setAmt(view.getAmt());
        model.setFreeType(view.getSummary());
        model.setFeeDetailList(view.getCostAttributions());
        return !TextUtils.isEmpty(model.getAmt())
                || !TextUtils.isEmpty(model.getFreeType())
                || !view.getCostAttributions().isEmpty();
    }

    public void syncToView() {
        view.setAmt(model.getAmt());
        view.setSummary(model.getFreeType());
        view.setCostAttributions(model.gettCostAttributions());
    }

    /**
     * Fields are copied into the model before checking, so the model is updated even on failure.
     * Checks run in order: fee type, amount present, amount non-zero, remark, then each
     * attribution row, then approver, then the attribution total. The first failing check shows
     * its message and returns false.
     */
    public boolean validate(Context context, LinkedHashMap<String, File> images, List<String> delFileIds,
                     List<String> delFileUrls, SortItem selected, String cc, String timestamp, String remark) {
        model.setAmt(view.getAmt());
        model.setFreeType(view.getSummary());
        model.setRemark(remark);
        model.setDelFileIds(delFileIds);
        model.setDelFileUrls(delFileUrls);
        model.setImages(images);
        model.setCc(cc);
        model.setFeeDetailList(view.getCostAttributions());
        if (TextUtils.isEmpty(model.getFreeType())) {
            BaseActivity.show(context, R.string.oa_tips_cost_type);
            return false;
        } else if (TextUtils.isEmpty(model.getAmt())) {
            BaseActivity.show(context, R.string.oa_tips_cost_amt);
            return false;
        } else if (Double.valueOf(model.getAmt()) == 0) {
            BaseActivity.show(context, "请重新输入费用金额，费用金额不能为0元");
            return false;
        } else if (TextUtils.isEmpty(model.getRemark())) {
            BaseActivity.show(context, R.string.oa_tips_cost_remark);
            return false;
        }

        for (TCostAttribution attribution : view.getCostAttributions()) {
            // checkData returns a non-empty message for an incomplete row, and any single
            // incomplete row stops validation.
            if (!TextUtils.isEmpty(attribution.checkData())) {
                AppUtils.showToast(context, "请完善费用归属明细");
                return false;
            }
        }

        if (selected == null || TextUtils.isEmpty(selected.getId())) {
            AppUtils.showToast(context, "请选择审批人");
            return false;
        }
        // The totals are compared to the cent, so a split of 33.33 + 33.33 + 33.34 passes although
        // its double sum is not exactly the entered amount.
        if (!view.getCostAttributions().isEmpty() &&
                Math.abs(Double.valueOf(model.getAmt()) - view.getTotalAmount()) >= 0.005) {
            AppUtils.showToast(context, "分摊金额需等于费用金额");
            return false;
        }
        // The approver is stored only after every check has passed.
        model.setApprover(selected.getId());
        return true;
    }

    public void submit(Context context, LinkedHashMap<String, String> params, EntryApplyNodeBean node,
                JSONArray jsonArray, int type) throws UnsupportedEncodingException {
        // The remark must be non-null for getBytes below, which a passing validate ensures. The
        // GBK and GB2312 decodings feed only the debug log.
        logger.debug("onResponse submit --> %s", model.getRemark());
        byte[] b = new byte[0];
        try {
            b = model.getRemark().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String s = null;
        try {
            s = new String(b, "gbk");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        logger.debug("onResponse submit --> %s", s);
        String s2 = null;
        try {
            s2 = new String(b, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        logger.debug("onResponse submit --> %s", s2);

        FormParams newParams = new FormParams();
        newParams.addField("id", model.getFormId());
        newParams.addField("operationId", model.getApprover());
        newParams.addField("carbonId", model.getCc());
        newParams.addField("companyId", model.getCompanyId());
        newParams.addField("employeeId", model.getEmployeeId());
        newParams.addField("remark", model.getRemark());
        newParams.addField("feeName", model.getFreeType());
        newParams.addField("feeAmount", model.getAmt());
        // Images go under the part name "file" here, unlike the "files" part used by the
        // advance-invoice presenter.
        newParams.setFiles("file", model.getImages());
        newParams.addField("delFileIds", model.getDelFileIds());
        newParams.addField("delFileUrls", model.getDelFileUrls());
        newParams.addField("source", "3");
        // 费用归属明细
        newParams.addField("feeDetail", model.getFeeDetailJson());

        // The timestamp is sent only when editing a stored form, that is, when formId is
        // non-empty; it comes from the model loaded by fetchDetail.
        if (!TextUtils.isEmpty(model.getFormId())) {
            newParams.addField("timestamp", model.getTimeStamp());
        }
        if (jsonArray != null) {
            newParams.addField("tempAttachmentList", jsonArray.toString());
        }
        if (node != null) {
            newParams.addField("flowId", node.getFlowId());
            newParams.addField("nextItemId", node.getItemId());
        }
        // The caller's params are added after all built-in fields.
        newParams.putAll(params);

        // The context must be an Activity for the progress dialog cast.
        HttpClientFactory.getInstance().createOaService(true)
                .submitCost(HttpClientFactory.buildMultipartParts(newParams, newParams.getFiles(), ServerUrls.oaServerUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity) context,
                        R.layout.view_mprogressbar, "加载中..."),
                        new EntrySubmitObserver2(this, context)));
    }

    /**
     * A null formId reports failure immediately and sends no request. Otherwise CostDetailObserver
     * calls the callback once the response is handled.
     */
    public void fetchDetail(Context context, String formId, String id, EmployeeInfoBean employee, EntryApplyActivity.CostCallback callback) {
        if (formId == null) {
            callback.onCostLoaded(false, null);
            return;
        }
        HttpClientFactory.getInstance().createOaService(true).getCostDetail(formId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity) context,
                        R.layout.view_mprogressbar, "加载中..."),
                        new CostDetailObserver(this, callback, formId, employee)));
    }

}
