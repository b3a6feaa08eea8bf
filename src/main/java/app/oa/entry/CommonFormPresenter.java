/*
 * Presents a generic approval form. validateForm checks the typed reason, the chosen approver and
 * the form type read from CmFormView, then copies those inputs into a CmFormModel. submitForm
 * reads them back from that model, not from its own arguments, so it should only run after
 * validateForm has returned true. loadFlowNodes fetches a saved form by id and hands the response
 * to FormLoadObserver. The static getters give the observer classes access to this presenter's
 * model and view.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.jalverix.quarolor.oa.fragment.AttachFragment;
import com.jalverix.quarolor.oa.fragment.MakeCopyFragment;
import com.jalverix.quarolor.oa.model.CmFormModel;
import com.jalverix.quarolor.oa.model.impl.ICmFormModel;

import app.crm.service.ServerUrls;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.CmFormView;
import app.util2.AppUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

public class CommonFormPresenter {

    /**
     * Created fresh in the constructor; it holds what validateForm stored until submitForm sends
     * it.
     */
    public ICmFormModel model;
    public CmFormView view;
	public EmployeeInfoBean employee;
	/**
	 * Id of the form being edited; submitForm sends it through addFieldOrDefault with an empty
	 * string as the fallback.
	 */
	public String formId;

	public CommonFormPresenter(CmFormView view, EmployeeInfoBean employee, String formId) {
		this.view = view;
		this.model = new CmFormModel();
		this.employee = employee;
		this.formId = formId;
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: an empty reason, no
	 * approver, then a form type that is still the prompt text or is empty. The arguments are
	 * written into the model only when every check passes, so a false result leaves the model as
	 * it was.
	 */
	public boolean validateForm(Context context, LinkedHashMap<String, File> files, SortItem operator, List<SortItem> cc, List<String> delPicId, List<String> delPicUrl, String timestamp, String content) {
		if(TextUtils.isEmpty(content)){
			AppUtils.showToast(context, "请填写申请事由");
			return false;
		}
		if(operator == null){
			AppUtils.showToast(context, "请选择审批人");
			return false;
		}
		if("请选择".equals(view.getCmFormType())){
			AppUtils.showToast(context, "请选择审批类型");
			return false;
		}
		if(TextUtils.isEmpty(view.getCmFormType())){
			AppUtils.showToast(context, "请选择审批类型");
			return false;
		}
		// The approver's id, not the SortItem itself, is what submitForm later sends as
		// operationId.
		model.setApproverId(operator.getId());
		model.setFiles(files);
		model.setCc(cc);
		model.setDelPicId(delPicId);
		model.setDelPicUrl(delPicUrl);
		model.setRemark(content);
		model.setTimeStamp(timestamp);
		model.setCmFormType(view.getCmFormType());
		return true;
	}

	/**
	 * Combines the fields stored by validateForm with the employee and company ids given to the
	 * constructor. The attachment list is added only when it is non-null, and the flow and
	 * next-item ids only when a node bean is given.
	 */
	public void submitForm(Context context, LinkedHashMap<String, String > contentMap,EntryApplyNodeBean entryApplyNodeBean,
						   JSONArray tempAttachmentList,int entryApplyComeIn) {
		FormParams params = new FormParams();
		params.addField("companyId", employee.getCompanyId());
		params.addField("employeeId", employee.getEmployeeId());
		params.addFieldOrDefault("id", formId, "");
		params.addField("operationId", model.getApproverId());
		params.addField("carbonId", model.getCcString());
		params.addField("source", model.getScoure());
		params.addField("remark", model.getRemark());
		params.addField("commonName", model.getCmFormType());
		params.setFiles("files", model.getFiles());
		params.addField("delFileIds", model.getDelPicId());
		params.addField("delFileUrls", model.getDelPicUrl());
        if(tempAttachmentList != null){
            params.addField("tempAttachmentList", tempAttachmentList.toString());
        }
        if(entryApplyNodeBean != null){
            params.addField("flowId", entryApplyNodeBean.getFlowId());
            params.addField("nextItemId", entryApplyNodeBean.getItemId());
        }
		// Per-form fields from the caller are added after the fixed ones.
		params.putAll(contentMap);
		// The call runs on the IO scheduler and its result arrives on the main thread.
		// BaseObserver shows a progress dialog and passes the response on to SubmitResultObserver.
		// The context must be an Activity, because it is cast to one to create the dialog.
		HttpClientFactory.getInstance().createOaService(true)
				.submitCommonForm(HttpClientFactory.buildMultipartParts(params, params.getFiles(), ServerUrls.oaServerUrl))
				.subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "提交中..."), new SubmitResultObserver(this, context)));
	}

	/**
	 * Queries the saved form by id and company with no progress dialog. FormLoadObserver receives
	 * the fragments, the layout and the employee so that it can fill them in on the main thread.
	 */
	public void loadFlowNodes(String formId, String companyId, Context context,
                              MakeCopyFragment makeCopyFragment, PicGridViewFragment picGridViewFragment,
                              AttachFragment attachFragment, EmployeeInfoBean employee, LinearLayout line) {
		HttpClientFactory.getInstance().createOaService(true).queryCommonForm(formId, companyId)
				.subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver<>(context, null, new FormLoadObserver(this, context,
                        makeCopyFragment,picGridViewFragment,attachFragment,formId,employee,line)));
	}

	/**
	 * Static accessors that let the observer classes reach this presenter's model and view.
	 */
	public static ICmFormModel getModel(CommonFormPresenter presenter){
		return presenter.model;
	}

	public static CmFormView getView(CommonFormPresenter presenter){
		return presenter.view;
	}
}
