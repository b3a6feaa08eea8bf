/*
 * Drives a reimbursement form. It keeps one NewReimburseModel seeded with the employee's company
 * and employee ids, reads field values from ReimburseView, validates them and posts everything as
 * multipart data. Each network method calls the OA service on an IO thread and delivers results on
 * the main thread to a callback that holds this presenter. collectAndValidate must succeed before
 * submitReimburse, because submit reads the approver and all other fields only from the model.
 */
package app.oa.entry

import com.jalverix.quarolor.oa.bean.TCostType
import com.jalverix.quarolor.oa.bean.ReiburseNameBean
import android.content.Context
import android.text.TextUtils
import com.jalverix.quarolor.R
import com.jalverix.quarolor.bean.SortItem
import com.jalverix.quarolor.http.entity.BaseObserver
import com.jalverix.quarolor.oa.activity.EntryApplyActivity
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean
import com.jalverix.quarolor.oa.bean.LinkedProcessBean
import com.jalverix.quarolor.oa.model.NewReimburseModel
import app.oa.entry.view.ReimburseView
import app.net.FormParams
import app.net.HttpClientFactory
import app.net.rx.MainThreadScheduler
import app.util2.AppUtils
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import java.io.File

/**
 * Presenter handling reimbursement form logic and submission.
 */
class ReimbursePresenter(var view: ReimburseView, employeeInfo: EmployeeInfoBean, formId: String?, appType: Int) {
    /**
     * Replaced wholesale by showReimburseModel, so don't hold on to an earlier reference.
     */
    var model: NewReimburseModel = NewReimburseModel()

    init {
        model.companyId = employeeInfo.companyId
        model.employeeId = employeeInfo.employeeId
        formId?.let { model.setFormId(it) }
        // A non-positive appType leaves the model's default type; 15 also presets rimType to a
        // fixed value.
        if (appType > 0) model.appType = appType.toString()
        if (appType == 15) model.rimType = "出差"
    }

    /**
     * Copies the current ids onto the incoming model before swapping, so a model loaded elsewhere
     * still submits under this employee.
     */
    fun showReimburseModel(detailModel: NewReimburseModel) {
        detailModel.companyId = model.companyId
        detailModel.employeeId = model.employeeId
        model = detailModel
        view.showReimburseModel(model)
    }

    /**
     * A payee name counts only when appType is "14"; otherwise content means a non-empty remark or
     * at least one detail row.
     */
    fun hasContent(): Boolean {
        if (TextUtils.equals("14", model.appType) && !TextUtils.isEmpty(view.getPayeeName())) return true
        if (!TextUtils.isEmpty(this.view.getRemark())) return true
        if (this.view.getDetailList().isNotEmpty()) return true
        return false
    }

    /**
     * Copies every input into the model first, then checks required fields in order. The first
     * failure shows a toast and returns false, leaving the model with the partial values. For
     * example, a type set but an empty remark stops at the second check. sortItem is assigned only
     * after all checks pass. A null timeStamp keeps the model's previous one.
     */
    fun collectAndValidate(act: EntryApplyActivity, imageMap: LinkedHashMap<String, File>, sort: SortItem?, cc: String, delPicId: List<String>, delPicUrl: List<String>, timeStamp: String?, relatedProcess: List<LinkedProcessBean>, appType: Int): Boolean {
        model.appType = appType.toString()
        model.setLinkedProcess(relatedProcess)
        model.setImages(imageMap)
        model.setDelPicId(delPicId)
        model.setDelPicUrl(delPicUrl)
        model.cc = cc
        model.remark = view.getRemark()
        model.rimType = view.getPayeeName()
        timeStamp?.let { model.timeStamp = it }
        if (TextUtils.isEmpty(model.rimType)) { AppUtils.showToast(act, "请选择报销类型"); return false }
        if (TextUtils.isEmpty(model.remark)) { AppUtils.showToast(act, "请填写报销事由"); return false }
        if (view.getDetailList().isEmpty()) { AppUtils.showToast(act, "请添加报销明细"); return false }
        // A false result from setRimDetail is taken to mean the rows are incomplete.
        if (!model.setRimDetail(act, view.getDetailList())) { AppUtils.showToast(act, "请完善报销明细"); return false }
        if (view.getPayeeInfo() == null) { AppUtils.showToast(act, "请添加收款账户"); return false }
        if (sort == null || TextUtils.isEmpty(sort.id)) { AppUtils.showToast(act, "请选择审批人"); return false }
        model.sortItem = sort
        return true
    }

    /**
     * Reads model.sortItem directly, so a prior successful collectAndValidate is required. Both
     * formId and id carry model.fromid.
     */
    fun submitReimburse(act: EntryApplyActivity, flowBean: EntryApplyNodeBean?, tempFile: JSONArray) {
        val formParams = FormParams()
        formParams.addField("applyType", model.appType)
        formParams.addField("formId", model.fromid)
        formParams.addField("id", model.fromid)
        formParams.addField("companyId", model.companyId)
        formParams.addField("employeeId", model.employeeId)
        formParams.addField("operationId", model.sortItem.id)
        formParams.addField("carbonId", model.cc)
        formParams.addField("source", "3")
        formParams.addField("remark", model.remark)
        formParams.addField("timestamp", model.timeStamp)
        formParams.appendFiles("uploadFileParam", model.imageMap)
        formParams.addField("delFileIds", model.getDelPicId())
        formParams.addField("delFileUrls", model.getDelPicUrl())
        formParams.addField("reimType", model.rimType)
        formParams.addField("reimburseDetailListJson", model.rimDetailJson())
        formParams.addField("processAssociationJson", model.getLinkedProcessString())
        // tobId is sent only when non-empty, so a new form omits it.
        if (!TextUtils.isEmpty(model.tobId)) formParams.addField("tobId", model.tobId)
        val attachParams = JSONArray()
        // Each temp file entry is remapped from cSize/cName/cUrl to size/name/url with source "0".
        // Missing keys become empty strings through optString.
        for (i in 0 until tempFile.length()) {
            val temp = tempFile.optJSONObject(i)
            val entry = org.json.JSONObject()
            entry.put("size", temp.optString("cSize"))
            entry.put("name", temp.optString("cName"))
            entry.put("url", temp.optString("cUrl"))
            entry.put("source", "0")
            attachParams.put(entry)
        }
        formParams.addField("tempAttachmentList", attachParams.toString())
        // Flow and next-node ids are sent only when a flow node was supplied.
        if (flowBean != null) {
            formParams.addField("flowId", flowBean.flowId)
            formParams.addField("nextItemId", flowBean.itemId)
        }

        // appType "14" goes to the expense endpoint; every other value goes to the travel
        // endpoint.
        val flow: io.reactivex.Observable<okhttp3.ResponseBody> =
            if (TextUtils.equals(model.appType, "14")) {
                HttpClientFactory.getInstance().createOaService(true).applyForExpenseReimbursement(HttpClientFactory.buildMultipartParts(formParams, formParams.files, app.crm.service.ServerUrls.oaServerUrl))
            } else {
                HttpClientFactory.getInstance().createOaService(true).applyForTravelReimbursement(HttpClientFactory.buildMultipartParts(formParams, formParams.files, app.crm.service.ServerUrls.oaServerUrl))
            }

        // A progress dialog is shown while submitting, and the outcome goes to
        // EntryApplySubmitCallback.
        flow.subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(
                BaseObserver(act, AppUtils.createProgressDialog(act, R.layout.view_mprogressbar, "提交中..."),
                    EntryApplySubmitCallback(this, act))
            )
    }

    /**
     * The names list starts empty and is handed to ReimburseNameCallback to fill. No progress
     * dialog is shown.
     */
    fun loadCostTypes(context: Context, employeeInfo: EmployeeInfoBean) {
        val names = ArrayList<ReiburseNameBean>()
        HttpClientFactory.getInstance().createOaService(true).getReimburseTypes(employeeInfo.companyId, employeeInfo.employeeId)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(
                BaseObserver(context, null, ReimburseNameCallback(this, names))
            )
    }

    /**
     * Refreshes the model from the view without any validation and writes remark, carbon list and
     * a nested detailMessage object into the caller's JSON. It uses the setRimDetail overload that
     * takes no context.
     */
    fun fillSubmitJson(jsonObject: org.json.JSONObject, cc: String) {
        model.setRimDetail(view.getDetailList())
        model.remark = view.getRemark()
        model.rimType = view.getPayeeName()
        model.cc = cc
        jsonObject.put("remark", model.remark)
        jsonObject.put("carbonList", model.getCCListJson())
        val sub = org.json.JSONObject()
        sub.put("reimType", model.rimType)
        sub.put("reimburseDetailList", model.rimDetailTempJson())
        jsonObject.put("detailMessage", sub)
    }

    /**
     * Returns without redisplaying when either the fee-type list or the details are empty.
     * Otherwise, a row whose fee type is missing from strs loses its fee type, cities and dates.
     * For example, with strs [a, b], a row of type c is blanked. The result is then shown,
     * replacing the current model.
     */
    fun filterDetailsByFeeType(strs: ArrayList<String>, detailModel: NewReimburseModel) {
        if (strs.isEmpty() || detailModel.rimDetail.isEmpty()) return
        // Clear details whose fee type is not in the available list
        for (it in detailModel.rimDetail) {
            if (!strs.contains(it.trbDetailTop.feeType)) {
                it.trbDetailTop.feeType = ""
                it.trbDetailTop.endCity = ""
                it.trbDetailTop.startCity = ""
                it.trbDetailTop.startDate = ""
                it.trbDetailTop.endDate = ""
            }
        }
        showReimburseModel(detailModel)
    }

    /**
     * A new map and list go to CostTypeCallback together with detailModel. queryChargeTypes takes
     * employeeId before companyId, unlike the other calls here.
     */
    fun loadReimburseDetail(context: Context, e: EmployeeInfoBean, detailModel: NewReimburseModel) {
        val typeMap = LinkedHashMap<TCostType, ArrayList<TCostType>>()
        val allType = ArrayList<String>()
        HttpClientFactory.getInstance().createOaService(true).queryChargeTypes(e.employeeId, e.companyId)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(
                BaseObserver(context, null, CostTypeCallback(this, allType, typeMap, detailModel, context, e))
            )
    }

    /**
     * context is cast to Activity for the progress dialog, so callers must pass an Activity.
     * formid may be null.
     */
    fun loadFormById(context: Context, e: EmployeeInfoBean, formid: String?) {
        HttpClientFactory.getInstance().createOaService(true).getAccountInfo(e.companyId, e.employeeId, formid)
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(
                BaseObserver(context, AppUtils.createProgressDialog(context as android.app.Activity, R.layout.view_mprogressbar, "加载中..."), PayeeInfoCallback(this, context))
            )
    }
}
