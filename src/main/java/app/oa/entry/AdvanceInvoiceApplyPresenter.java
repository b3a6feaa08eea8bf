/*
 * Drives the advance-invoice application form, moving data between an AdvanceInvoiceView and an
 * IAdvanceInvoiceApplyModel and sending it to the OA service. validate copies the view input and
 * the caller's attachments, cc and timestamp into the model and checks them. submit must run only
 * after validate has returned true, because it reads the remark and the approver that validate
 * stores. fetchDetail loads an existing form through AdvanceInvoiceDetailObserver, which replaces
 * the model field; syncToView then pushes that model back into the view. Both requests run on the
 * io scheduler and deliver on the main thread through a BaseObserver that shows a progress dialog.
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
import com.jalverix.quarolor.oa.fragment.AdInvoiceApplyFragment;
import com.jalverix.quarolor.oa.model.AdvanceInvoiceApplyModel;
import com.jalverix.quarolor.oa.model.impl.IAdvanceInvoiceApplyModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

import app.crm.service.ServerUrls;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.AdvanceInvoiceView;
import android.app.Dialog;
import app.util2.AppUtils;
import logging.Logger;

public class AdvanceInvoiceApplyPresenter {

	/**
	 * Static, so every instance and both observers log under this class; the observers reach it
	 * through getLogger.
	 */
	public static Logger logger = Logger.getLogger(AdvanceInvoiceApplyPresenter.class);
	public AdvanceInvoiceView view;
	/**
	 * Not final because AdvanceInvoiceDetailObserver swaps in a freshly parsed model, so code
	 * should not keep its own reference to an earlier model.
	 */
	public IAdvanceInvoiceApplyModel model;

	public Dialog loadingDialog;

	/**
	 * The view must actually be an AdInvoiceApplyFragment, or the cast below throws
	 * ClassCastException.
	 */
	public AdvanceInvoiceApplyPresenter(AdvanceInvoiceView view, EmployeeInfoBean employee, Dialog loadingDialog) {
		this.view = view;
		AdInvoiceApplyFragment fragment = (AdInvoiceApplyFragment)view;
		this.model = new AdvanceInvoiceApplyModel();
		this.model.setCompanyId(employee.getCompanyId());
		this.model.setEmployeeId(employee.getEmployeeId());
		this.loadingDialog = loadingDialog;
	}

	public static Logger getLogger() {
		return logger;
	}

	/**
	 * This also writes the view's invoice rows into the model as a side effect. The remark is read
	 * from the view, so an unsaved remark still counts as content.
	 */
	public boolean hasContent() {
		model.setAdvanceInvoiceList(view.getInvoiceDetails());
		return !TextUtils.isEmpty(view.getRemark())
				|| model.getAdvanceInvoiceList().size() > 0;
	}

	/**
	 * Reverse of validate's copying: the model becomes the source for the view, for example after
	 * fetchDetail has loaded a stored form.
	 */
	public void syncToView() {
		view.setInvoiceDetails(model.getAdvanceInvoiceList());
		view.setRemark(model.getRemark());
	}

	/**
	 * Every input is copied into the model before any check, so the model is updated even when
	 * this returns false. Checks run in order: remark, then approver, then at least one linked
	 * invoice. The first failure shows its message and returns false.
	 */
	public boolean validate(Context context, LinkedHashMap<String, File> images,
					 List<String> delFileIds, List<String> delFileUrls,
					 SortItem selected, String cc, String timestamp) {
		model.setRemark(view.getRemark());
		model.setAdvanceInvoiceList(view.getInvoiceDetails());
		model.setDelFileIds(delFileIds);
		model.setDelFileUrls(delFileUrls);
		model.setImages(images);
		model.setCc(cc);
		model.setTimestamp(timestamp);
		if (TextUtils.isEmpty(model.getRemark())) {
			BaseActivity.show(context, R.string.oa_advance_apply_remark);
			return false;
		} else if(selected == null || TextUtils.isEmpty(selected.getId())) {
			AppUtils.showToast(context, "请选择审批人");
			return false;
		} else if (model.getAdvanceInvoiceList().size()==0) {
			BaseActivity.show(context, "请选择关联预开票");
			return false;
		}

		// The approver is stored only once every check has passed. submit sends this value as
		// operationId.
		model.setApprover(selected.getId());

		return true;
	}

	public void submit(Context context, LinkedHashMap<String, String> params, EntryApplyNodeBean node,
				JSONArray jsonArray, int type) throws UnsupportedEncodingException {
		// model.getRemark() must be non-null here, which a passing validate guarantees; otherwise
		// getBytes below throws. The GBK re-decoding exists only for the debug log.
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
		try {
			new String(b, "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The form is built from fixed model fields, then optional attachments and flow-node
		// fields, and the caller's params are added last.
		FormParams newParams = new FormParams();
		newParams.addField("companyId", model.getCompanyId());
		newParams.addField("employeeId", model.getEmployeeId());
		newParams.addField("operationId", model.getApprover());
		newParams.addField("carbonId", model.getCc());
		newParams.addField("timeStamp", model.getTimestamp());
		newParams.addField("formId", model.getFormId());
		newParams.addField("remark", model.getRemark());
		newParams.addField("source", "3");
		newParams.addField("billId", model.getcBillId());
		newParams.addField("delFileIds", model.getDelFileIds());
		newParams.addField("delFileUrls", model.getDelFileUrls());
		newParams.setFiles("files", model.getImages());

		// Temporary attachments are sent as one JSON text field, and only when an array is given.
		if(jsonArray != null) newParams.addField("tempAttachmentList", jsonArray.toString());

		// Without a node, neither flowId nor nextItemId is sent.
		if(node != null) {
			newParams.addField("flowId", node.getFlowId());
			newParams.addField("nextItemId", node.getItemId());
		}

		newParams.putAll(params);

		// context is cast to Activity for the progress dialog, and EntrySubmitObserver3 casts it
		// to EntryApplyActivity, so an EntryApplyActivity must be passed.
		HttpClientFactory.getInstance().createOaService(true)
				.submitAdvanceInvoiceApply(HttpClientFactory.buildMultipartParts(newParams, newParams.getFiles(), ServerUrls.oaServerUrl))
				.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity) context,
						R.layout.view_mprogressbar, "加载中..."),
						new EntrySubmitObserver3(this, context)));
	}

	/**
	 * A null formId reports failure to the callback at once and sends no request. Otherwise the
	 * callback is called from AdvanceInvoiceDetailObserver.
	 */
	public void fetchDetail(Context context, String formId, String id, EmployeeInfoBean employee, EntryApplyActivity.AdvanceInvoiceCallback callback) {
		if (formId == null) {
			callback.onAdvanceInvoiceLoaded(false, null);
			return;
		}
		HttpClientFactory.getInstance().createOaService(true).getAdvanceInvoiceApplyDetail(formId, id)
				.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity) context,
						R.layout.view_mprogressbar, "加载中..."),
						new AdvanceInvoiceDetailObserver(this, callback, formId, employee)));
	}

}
