/*
 * Presents the pre-invoice form. collectAndValidate reads every detail row from the view's
 * container plus the header bean, checks them and stores them in the model. submitInvoice posts
 * that model as form fields, and loadDetail fetches a saved form whose callback swaps in a new
 * model and sets submitted. The shared submitted flag decides whether submitInvoice sends the
 * model's form id as billingId. The static accessors let the package's callbacks reach these
 * fields.
 */
package app.oa.entry;

import app.base.core.oa.entry.ReimburseEntryPresenter;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.AdvInvoiceNewActivity;
import com.jalverix.quarolor.oa.bean.AdvInvoiceDetailBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;
import com.jalverix.quarolor.oa.model.AdvInvoiceDetailModel;
import com.jalverix.quarolor.oa.model.impl.IAdvInvoiceDetailModel;
import com.google.gson.Gson;

import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.AdvInvoiceDetailView;
import app.util2.AppUtils;
import app.util.NameValidator;
import app.util.Validator;
import logging.Logger;


import java.util.ArrayList;
import java.util.List;

public class AdvInvoicePresenter {
    public static Logger log = Logger.getLogger(ReimburseEntryPresenter.class);

    public AdvInvoiceDetailView view;
    /**
     * Written by AdvInvoiceDetailCallback: true after a detail load yields a model, false
     * otherwise.
     */
    public boolean submitted = false;
    public IAdvInvoiceDetailModel model;

    public AdvInvoicePresenter(AdvInvoiceDetailView view, EmployeeInfoBean employeeInfo, String fromId) {
        this.view = view;
        // The view must be an AdvInvoiceNewFragment or the cast throws; this first model is
        // replaced once a detail load succeeds.
        AdvInvoiceNewFragment fragment = (AdvInvoiceNewFragment) this.view;
        model = new AdvInvoiceDetailModel(fragment.getActivity());
    }

    public void pushBeanToView() {
        view.setInvoiceDetail(model.getmBean());

    }

    /**
     * Rows are checked in order and the first failing row ends the call with false; then come the
     * header bean, the notice contact and the email. The bean is put in the model before the
     * contact and email checks, so a failure there still leaves it there, while rows and ids are
     * stored only when every check passes.
     */
    public boolean collectAndValidate(Context context, EmployeeInfoBean employeeInfoBean, String formId, String isOil) {
        view.hideCompanyName();
        List<AdvInvoiceDetailBean.TaxPaymentsBean> taxPaymentsBeanList = new ArrayList<>();
        for (int i = 0; i < view.getContainer().getChildCount(); i++) {
            // Each child of the container must be a ViewGroup row holding all the TextViews looked
            // up below.
            ViewGroup childView = (ViewGroup) view.getContainer().getChildAt(i);
            String etCommonName = ((TextView) childView.findViewById(R.id.common_name)).getText()+"";
            String etInvoiceMoney = ((TextView) childView.findViewById(R.id.invoice_money)).getText()+"";
            String etInvoiceModel = ((TextView) childView.findViewById(R.id.invoice_model)).getText()+"";
            String invoiceUnit = ((TextView) childView.findViewById(R.id.invoice_unit)).getText()+"";
            String invoiceNum = ((TextView) childView.findViewById(R.id.invoice_num)).getText()+"";
            String invoicePrice = ((TextView) childView.findViewById(R.id.invoice_price)).getText()+"";
            String invoiceRate =((TextView)childView.findViewById(R.id.invoice_rate)).getText()+"";
            Object invoiceRateObj = ((TextView) childView.findViewById(R.id.invoice_rate)).getTag();
            // Concatenation turns a null tag into the text "null", which validateFields counts as
            // filled and which splits into a single part below.
            String invoiceRateTag = invoiceRateObj+"";
            String invoiceDetailType = ((TextView)(childView.findViewById(R.id.taxkind_data))).getText() +"";
            // Built before the taxkind split, so validation sees the typed common name, not its
            // replacement.
            List<String> fields = new ArrayList<>();
            fields.add(etCommonName);
            fields.add(etInvoiceMoney);
            fields.add(invoiceRateTag);

            String useGoodsName ="";
            String useUnderTake="";
            // a filled taxkind_data replaces the first detail value with its first entry
            if(invoiceDetailType!=null && invoiceDetailType.length()>0){
                String[] splits = invoiceDetailType.split(",");
                // Example: "a,b,c" gives name a, goods b and undertake c, with further parts
                // ignored; "a" gives name a; "a,b" leaves the name empty; "a,," gives name a,
                // since split drops trailing empty parts.
                if(splits.length>2){
                    etCommonName = splits[0];
                    useGoodsName = splits[1];
                    useUnderTake = splits[2];
                }else if(splits.length ==1){
                    etCommonName = splits[0];
                    useGoodsName ="";
                    useUnderTake ="";
                }else{
                    etCommonName = "";
                }
            }

            // Any empty name, money or rate tag ends the whole collection with false.
            if (!validateFields(context, fields))
                return false;

            // For oil invoices, marked "1", the unit must be present and be exactly 吨 or 升, and a
            // unit price is required; the toasts give the 1-based row.
            if ("1".equals(isOil)) {
                if (TextUtils.isEmpty(invoiceUnit)) {
                    Toast.makeText(context, "第" + (i + 1) + "条明细中成品油发票单位不能为空", Toast.LENGTH_LONG).show();
                    return false;
                }
                if (!"吨".equals(invoiceUnit) && !"升".equals(invoiceUnit) ) {
                    Toast.makeText(context, "第" + (i + 1) + "条明细中成品油发票单位只能为吨或升", Toast.LENGTH_LONG).show();
                    return false;
                }
                if (TextUtils.isEmpty(invoicePrice)) {
                    Toast.makeText(context, "第" + (i + 1) + "条明细中成品油发票单价不能为空", Toast.LENGTH_LONG).show();
                    return false;
                }

            }

            if(NameValidator.getInstance().containsNonLetter(invoiceUnit) ){
               AppUtils.showToast(context,"单位只能输入中文、英文");
               return  false;
            }

            // the rate tag holds comma-separated values; the second one is sent with the detail
            String[] rateParts = invoiceRateTag.split(",");
            // Example: a tag "a,b" yields "b"; a one-part tag, including "null", yields an empty
            // code.
            String invoiceRateCode = rateParts.length > 1 ? rateParts[1] : "";

            // The three zero-rate labels are all stored as "0%"; any other rate text is kept as
            // shown.
            if("免税".equals(invoiceRate) || "不征税".equals(invoiceRate) || "0%".equals(invoiceRate)){
                invoiceRate = "0%";
            }
            // (i+1) is the row's 1-based sequence number, the same number the toasts show.
            AdvInvoiceDetailBean.TaxPaymentsBean bean = new AdvInvoiceDetailBean.TaxPaymentsBean(etCommonName, etInvoiceMoney, etInvoiceModel,
                    invoiceUnit,invoiceRateCode,
                    invoiceNum,invoicePrice, invoiceRate,useGoodsName,(i+1)+"",useUnderTake);
            taxPaymentsBeanList.add(bean);
        }

        if (!validateBean(context, view.getInvoiceDetail()))
            return false;

        model.setmBean(view.getInvoiceDetail());
        // For bill type "3", at least one of phone or email is required.
        if(TextUtils.isEmpty(model.getmBean().getNoticePhone()) && TextUtils.isEmpty(model.getmBean().getNoticeEmail()) && "3".equals( model.getmBean().getBullType()) ){
            AppUtils.showToast(context,"请输入手机号码或邮箱");
            return false;
        }


        if(model.getmBean().getNoticeEmail()!=null && model.getmBean().getNoticeEmail().length()>0
                && !isValidEmail(model.getmBean().getNoticeEmail())){
            AppUtils.showToast(context,"请输入正确邮箱格式");
            return false;
        }

        // Reached only when every check has passed.
        model.setTaxPaymentsBean(taxPaymentsBeanList);
        model.setCompanyId(employeeInfoBean.getCompanyId());
        model.setEmployeeId(employeeInfoBean.getEmployeeId());
        model.setFormId(formId);

        return true;
    }

    public void submitInvoice(Context context, String isOil) {
        FormParams params = new FormParams();
        Gson gson = new Gson();
        // The detail rows go as one Gson JSON array taken from the bean's tax payments.
        String json = gson.toJson(model.getmBean().getTaxPayments());
        params.addField("taxPaymentList", json);
        // Carries the form id only after a successful loadDetail; otherwise null.
        params.addField("billingId",submitted ? model.getFormId():null);
        params.addField("companyId", model.getCompanyId());
        params.addField("employeeId", model.getEmployeeId());
        params.addField("gfName", model.getmBean().getGfName());
        // Upper-casing dereferences the tax number, so it must be non-null; collectAndValidate
        // requires it to be non-empty.
        params.addField("gfNsrsbh", model.getmBean().getGfNsrsbh().toUpperCase());
        params.addField("source", "3");
        params.addField("address", model.getmBean().getAddress());
        params.addField("mobile", model.getmBean().getMobile());
        params.addField("bank", model.getmBean().getBank());
        params.addField("account", model.getmBean().getAccount());
        params.addField("remark", model.getmBean().getRemark());
        params.addField("isOil", isOil);
        params.addField("bullType", model.getmBean().getBullType()+"");
        // Notice phone and email are sent only for bill type "3", the one type whose contact
        // collectAndValidate checks.
        if("3".equals(model.getmBean().getBullType())){
            params.addField("noticePhone", model.getmBean().getNoticePhone());
            params.addField("noticeEmail", model.getmBean().getNoticeEmail());
        }

        // The context is cast to Activity for the progress dialog; the reply goes to
        // SubmitResultCallback with this presenter.
        HttpClientFactory.getInstance()
                .createOaService(true, context)
                .submitAdvInvoice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "提交中..."),
                        new SubmitResultCallback(this, context)));

    }

    /**
     * On success, AdvInvoiceDetailCallback replaces the model and sets submitted before it reports
     * to callback; the context must be an Activity for the progress dialog.
     */
    public void loadDetail(Context context, String formId, EmployeeInfoBean employeeInfoBean, AdvInvoiceNewActivity.DetailCallback callback) {
        HttpClientFactory.getInstance().createOaService(true)
                .getAdvInvoiceDetail(employeeInfoBean.getEmployeeId(), employeeInfoBean.getCompanyId(), formId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                        new AdvInvoiceDetailCallback(this, callback, formId, employeeInfoBean)));
    }

    /**
     * Buyer name and tax number are always required. Bill type "2" adds address, mobile, bank and
     * account, while type "3" adds nothing here because its contact is checked in
     * collectAndValidate.
     */
    public final boolean validateBean(Context context, AdvInvoiceDetailBean detailBean) {
        List<String> fields = new ArrayList<>();
        fields.add(detailBean.getGfName());
        fields.add(detailBean.getGfNsrsbh());
        if("2".equals( detailBean.getBullType()) ){
            fields.add(detailBean.getAddress());
            fields.add(detailBean.getMobile());
            fields.add(detailBean.getBank());
            fields.add(detailBean.getAccount());
        }else if("3".equals( detailBean.getBullType()) ){

        }


        return validateFields(context, fields);
    }

    /**
     * Every field is checked without stopping, so each empty one shows the same toast; an empty
     * list returns true.
     */
    public final boolean validateFields(Context context, List<String> fields) {
        boolean res = true;
        for (int i = 0; i < fields.size(); i++) {
            String s = fields.get(i);
            if (TextUtils.isEmpty(s)) {
                res = false;
                AppUtils.showToast(context, "请完善预开票信息");
            }
        }

        return res;
    }


    public final boolean isValidEmail(final String email) {
        return Validator.isEmail(email);
    }

    /**
     * Static accessors that AdvInvoiceDetailCallback uses to read and write the logger, flag and
     * model.
     */
    public static Logger getLogger() {
        return log;
    }

    public static boolean isSubmitted(AdvInvoicePresenter presenter) {
        return presenter.submitted;
    }

    public static IAdvInvoiceDetailModel getModel(AdvInvoicePresenter presenter) {
        return presenter.model;
    }

    public static AdvInvoiceDetailView getView(AdvInvoicePresenter presenter) {
        return presenter.view;
    }

    public static boolean setSubmitted(AdvInvoicePresenter presenter, boolean submitted) {
        presenter.submitted = submitted;
        return presenter.submitted;
    }

    public static IAdvInvoiceDetailModel setModel(AdvInvoicePresenter presenter, IAdvInvoiceDetailModel model) {
        presenter.model = model;
        return presenter.model;
    }
}
