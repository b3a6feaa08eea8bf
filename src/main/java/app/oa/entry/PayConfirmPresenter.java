/*
 * Drives a payment-application form around one PayModel. fillAndValidate copies the view's fields
 * and the caller's attachments into the model and checks them in order. showConfirmDialog then
 * shows the payee, account and bank, and wires its confirm button to SubmitConfirmListener with
 * the arguments that submitPayment takes. submitPayment posts the model as a multipart request.
 * hasAnyInput tells whether the form has been touched, saveToBean pushes the model back into the
 * view, and the load methods hand their replies to ApproverNamesCallback and PayModelCallback.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.oa.model.PayModel;

import app.crm.ui.AppDialog;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.crm.service.ServerUrls;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.CostAttributionView;
import app.util2.AppUtils;
import logging.Logger;


import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

public class PayConfirmPresenter {
    public static Logger log = Logger.getLogger(PayConfirmPresenter.class);

    public CostAttributionView view;
    public PayModel payModel;

    /**
     * Assigned each time showConfirmDialog builds its layout; null until then.
     */
    public TextView companyView;
    public TextView accountView;
    public TextView bankView;
    public TextView bankKeyView;

    /**
     * Rebuilt on every showConfirmDialog call.
     */
    public AppDialog dialog;

    /**
     * Company and employee ids are set once here and are sent with every submit.
     */
    public PayConfirmPresenter(CostAttributionView view, EmployeeInfoBean employeeInfo) {
        this.view = view;
        this.payModel = new PayModel();
        payModel.setEmployeeId(employeeInfo.getEmployeeId());
        payModel.setCompanyId(employeeInfo.getCompanyId());
    }

    /**
     * The model is filled before any check, so a false return still leaves the copied values in
     * it. Checks run in a fixed order, and the first failure shows its message and returns false.
     */
    public boolean fillAndValidate(Context context,
                                   LinkedHashMap<String, File> imageMap,
                                   List<String> delFileIds,
                                   List<String> delFileUrls, SortItem item, String carbonCopy, String timeStamp,
                                   String remark) {

        payModel.setCAccount(view.getCAccount());
        payModel.setRemark(remark);
        payModel.setTimeStamp(timeStamp);
        payModel.setPaytotal(view.getPaytotal());

        payModel.setPaytype(view.getPaytype());
        payModel.setCBank(view.getCBank());
        // The model's hope time comes from the view's payment number and its invoice state from
        // the view's remark; hasAnyInput uses the same pairing.
        payModel.setHopetime(view.getPaymentNo());
        payModel.setCReceived(view.getCReceived());
        payModel.setInvoiceState(view.getRemark());
        payModel.setPayName(view.getPayName());

        payModel.setDelFileIds(delFileIds);
        payModel.setDelFileUrls(delFileUrls);
        payModel.setImages(imageMap);
        payModel.setCc(carbonCopy);

        payModel.setFeeDetailList(view.getCostAttributions());

        // A missing total is caught here, before the zero check parses it.
        if (TextUtils.isEmpty(payModel.getPaytotal())) {
            BaseActivity.show(context, R.string.oa_tips_pay_amt);
            return false;
        } else if (Double.valueOf(payModel.getPaytotal()) == 0) {
            BaseActivity.show(context, "付款金额不能为0");
            return false;
        }else if (TextUtils.isEmpty(payModel.getPayName())) {
            BaseActivity.show(context, "请先选择付款类型");
            return false;
        } else if (TextUtils.isEmpty(payModel.getHopetime())) {
            BaseActivity.show(context, R.string.oa_tips_pay_time);
            return false;
        } else if (TextUtils.isEmpty(payModel.getPaytype())) {
            BaseActivity.show(context, R.string.oa_tips_pay_type);
            return false;
        } else if (TextUtils.isEmpty(payModel.getCReceived())) {
            BaseActivity.show(context, R.string.oa_tips_received);
            return false;
        }
        // cash payments need no account
        if (!"现金".equals(payModel.getPaytype())) {
            if (TextUtils.isEmpty(payModel.getCAccount())) {
                BaseActivity.show(context, R.string.oa_tips_account);
                return false;
            }
        }
        // The remark is required, and submitPayment relies on it when encoding the remark.
        if (TextUtils.isEmpty(payModel.getRemark())) {
            BaseActivity.show(context, R.string.oa_tips_pay_remark);
            return false;
        }
        List<TCostAttribution> costAttributions = view.getCostAttributions();
        for (TCostAttribution costAttribution : costAttributions) {
            // checkData returns a message for an incomplete row; the first such row stops
            // validation.
            String res = costAttribution.checkData();
            if (!TextUtils.isEmpty(res)) {
                AppUtils.showToast(context, "请完善费用归属明细");
                return false;
            }
        }
        // A chosen approver with a non-empty id is required.
        if (item == null || TextUtils.isEmpty(item.getId())) {
            AppUtils.showToast(context, "请选择审批人");
            return false;
        }
        // With at least one cost row, the parsed total must equal getTotalAmountValue() to the
        // cent, so a total of 100 against rows summing to 99.99 fails.
        if (!view.getCostAttributions().isEmpty()) {
            if (Math.abs(Double.valueOf(payModel.getPaytotal()) - view.getTotalAmountValue()) >= 0.005) {
                AppUtils.showToast(context, "分摊金额需等于付款金额");
                return false;
            }
        }
        // Stored last, so the approver is set only once every check has passed.
        payModel.setApprover(item.getId());
        return true;
    }

    /**
     * Copies the model into the view, the reverse of fillAndValidate: the hope time goes to the
     * view's account number and the invoice state to its remark text.
     */
    public void saveToBean() {
        view.setCAccount(payModel.getCAccount());
        view.setPaytotal(payModel.getPaytotal());

        view.setPaytype(payModel.getPaytype());
        view.setCBank(payModel.getCBank());
        view.setAccountNo(payModel.getHopetime());
        view.setCReceived(payModel.getCReceived());
        view.setRemarkText(payModel.getInvoiceState());
        view.setPayName(payModel.getPayName());
        view.setCostAttributions(payModel.getCostAttributions());
    }

    /**
     * Refreshes the model from the view as fillAndValidate does, then returns true at the first
     * filled field. The pay name is copied but not tested.
     */
    public boolean hasAnyInput(Context context) {
        payModel.setCAccount(view.getCAccount());
        payModel.setPaytotal(view.getPaytotal());

        payModel.setPaytype(view.getPaytype());
        payModel.setCBank(view.getCBank());
        payModel.setHopetime(view.getPaymentNo());
        payModel.setCReceived(view.getCReceived());
        payModel.setInvoiceState(view.getRemark());
        payModel.setPayName(view.getPayName());
        payModel.setFeeDetailList(view.getCostAttributions());

        if (!TextUtils.isEmpty(payModel.getPaytotal())) {
            return true;
        }

        if (!TextUtils.isEmpty(payModel.getHopetime())) {
            return true;
        }

        if (!TextUtils.isEmpty(payModel.getPaytype())) {
            return true;
        }

        if (!TextUtils.isEmpty(payModel.getCReceived())) {
            return true;
        }

        if (!TextUtils.isEmpty(payModel.getCAccount())) {
            return true;
        }

        if (!TextUtils.isEmpty(payModel.getCBank())) {
            return true;
        }

        // Only the exact text "0" counts as an untouched invoice state, so a null state also
        // returns true.
        if (!"0".equals(payModel.getInvoiceState())) {
            return true;
        }

        if (!view.getCostAttributions().isEmpty()) {
            return true;
        }

        return false;
    }

    public final void submitPayment(Context context, LinkedHashMap<String, String> imagesUrlMap,
                               final EntryApplyNodeBean applyNode, JSONArray processIdIds, int type) {
        // getRemark() is dereferenced here, so fillAndValidate must have passed first; the
        // approver and the totals sent below also come from it.
        byte[] remarkBytes = {};
        try {
            remarkBytes = payModel.getRemark().getBytes("utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // logs the UTF-8 remark bytes decoded as GBK and GB2312
        String gbk = null;
        try {
            gbk = new String(remarkBytes, "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        log.debug("onResponse submit --> %s", gbk);

        String gb2312 = null;
        try {
            gb2312 = new String(remarkBytes, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        log.debug("onResponse submit --> %s", gb2312);

        FormParams params = new FormParams();
        params.addField("id", payModel.getId());
        params.addField("companyId", payModel.getCompanyId());
        params.addField("employeeId", payModel.getEmployeeId());
        params.addField("operationId", payModel.getApprover());
        params.addField("carbonId", payModel.getCc());
        params.addField("source", "3");
        params.addField("remark", payModel.getRemark());
        params.addField("timeStamp", payModel.getTimeStamp());
        // Attachments go as multipart files under "files", and the deleted ids and urls are sent
        // as lists.
        params.setFiles("files", payModel.getImages());
        params.addField("delFileIds", payModel.getDelFileIds());
        params.addField("delFileUrls", payModel.getDelFileUrls());

        params.addField("iPaytotal", payModel.getPaytotal());
        params.addField("cPaytype", payModel.getPaytype());
        params.addField("dtHopetime", payModel.getHopetime());
        params.addField("cAccount", payModel.getCAccount());
        params.addField("cReceived", payModel.getCReceived());
        params.addField("cInvoiceState", payModel.getInvoiceState());
        params.addField("cBank", payModel.getCBank());
        params.addField("payName", payModel.getPayName());
        params.addField("feeDetail", payModel.getFeeDetailJson());
        // The temporary attachments and the flow fields are added only when their arguments are
        // non-null.
        if (processIdIds != null) {
            params.addField("tempAttachmentList", processIdIds.toString());
        }
        if (applyNode != null) {
            params.addField("flowId", applyNode.getFlowId());
            params.addField("nextItemId", applyNode.getItemId());
        }

        // Each entry of imagesUrlMap becomes an extra form field, added after all the others.
        params.putAll(imagesUrlMap);

        // The request is subscribed on the Schedulers.io() scheduler and the result is observed on the
        // main thread. The context must be an Activity because of the cast for the progress
        // dialog.
        HttpClientFactory.getInstance()
                .createOaService(true)
                .submitPayApply(HttpClientFactory.buildMultipartParts(params, params.getFiles(), ServerUrls.oaServerUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(
                        context,
                        AppUtils.createProgressDialog(
                                (Activity) context, R.layout.view_mprogressbar, "加载中..."
                        ),
                        new SubmitCallback2(this, context)
                ));
    }

    /**
     * The dialog and its views are built on every call, so the listeners keep the arguments of the
     * current call.
     */
    public void showConfirmDialog(Context context, LinkedHashMap<String, String> imagesUrlMap,
                                  EntryApplyNodeBean applyNode, JSONArray processIdIds,
                                  int type) throws UnsupportedEncodingException {
        log.debug("onResponse submit --> %s", payModel.getRemark());
        // Clearing the field first means the build block below always runs.
        dialog = null;
        if (dialog == null) {
            int themeResId = R.style.dialogStyle_radius8dp;
            AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(context, themeResId);
            View view = View.inflate(context, R.layout.dialog_oa_pay_confirm, null);

            builder.setContentView(view);
            builder.setPositiveButton(R.id.btn_pay_confirm, new SubmitConfirmListener(this, context, imagesUrlMap, applyNode, processIdIds, type));
            // The close icon acts as the negative button and is handled by
            // EntryApplyDismissListener.
            builder.setNegativeButton(com.jalverix.quarolor.R.id.iv_close, new EntryApplyDismissListener(this));

            builder.setCancelable(false);

            dialog = builder.create();

            // Kept in fields so their text can be set after the dialog is created.
            companyView = view.findViewById(R.id.tv_pay_company);
            accountView = view.findViewById(R.id.tv_pay_account);
            bankView = view.findViewById(R.id.tv_pay_bank);
            bankKeyView = view.findViewById(R.id.tv_pay_bank_key);
        }

        // The company line shows the received party, and the account line shows the model's
        // account.
        companyView.setText(payModel.getCReceived());
        accountView.setText(payModel.getCAccount());
        // With no bank, both label and value become INVISIBLE, so they keep their space in the
        // layout.
        if (TextUtils.isEmpty(payModel.getCBank())) {
            bankKeyView.setVisibility(View.INVISIBLE);
            bankView.setVisibility(View.INVISIBLE);
        } else {
            bankKeyView.setVisibility(View.VISIBLE);
            bankView.setVisibility(View.VISIBLE);
            bankView.setText(payModel.getCBank());
        }

        dialog.show();
    }

    /**
     * No progress dialog is passed, so this load shows no spinner; the reply goes to
     * ApproverNamesCallback.
     */
    public void loadPayDetail(Context context, EmployeeInfoBean employeeInfoBean) {
        HttpClientFactory.getInstance()
                .createOaService(false)
                .getPayDetail(employeeInfoBean.getCompanyId(), employeeInfoBean.getEmployeeId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, null, new ApproverNamesCallback(this)));
    }

    public void loadPayInfo(Context context, String flowId, String nodeId, EmployeeInfoBean employeeInfoBean, EntryApplyActivity.PayCallback payCallback) {
        // Without a flow id, no request is made and the callback gets false and null at once.
        if (flowId == null) {
            payCallback.onPayLoaded(false, null);
            return;
        }
        // The context must be an Activity for the progress dialog; PayModelCallback gets the reply
        // along with the flow id and employee.
        HttpClientFactory.getInstance()
                .createOaService(true)
                .getPayInfo(flowId, nodeId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                        new PayModelCallback(this, payCallback, flowId, employeeInfoBean)));
    }

    // accessors used by the callback classes of this package
    public static void submit(PayConfirmPresenter presenter, Context context, LinkedHashMap imagesUrlMap,
                              EntryApplyNodeBean applyNode, JSONArray processIdIds, int type) {
        presenter.submitPayment(context, imagesUrlMap, applyNode, processIdIds, type);
    }

    public static Logger getLogger() {
        return log;
    }

    public static CostAttributionView getView(PayConfirmPresenter presenter) {
        return presenter.view;
    }

    /** The pay type row was tapped: load the pay types of the company to pick from. */
    public void onConfirm(Context context, EmployeeInfoBean employeeInfoBean) {
        loadPayDetail(context, employeeInfoBean);
    }
}
