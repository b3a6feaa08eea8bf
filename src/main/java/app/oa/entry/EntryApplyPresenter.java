/*
 * Drives the office-supplies apply screen. It loads an existing entry, validates and packs the
 * form, submits it as a multipart upload, and keeps a short local history of chosen items.
 * prepareSubmit copies the screen's inputs into the office model and builds comma-joined strings
 * for deleted pictures and item rows. submitEntry then reads those strings, so prepareSubmit must
 * have run first, and returned true, before any submit. Replies come back through observer classes
 * that call back into this presenter. The office-type lookup is published as a sticky event.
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
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.jalverix.quarolor.oa.model.OfficeMOdel;
import com.jalverix.quarolor.oa.model.impl.IOfficeModel;

import app.frame.db.FrameDatabase;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.crm.service.ServerUrls;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.OfficeDetailView;
import app.oa.event.OfficeTypeResult;
import app.util2.AppUtils;
import logging.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class EntryApplyPresenter {
    /**
     * Exposed to the observer classes through getLogger(presenter).
     */
    public Logger logger = Logger.getLogger(EntryApplyPresenter.class);
    public OfficeDetailView view;
    /**
     * Holds the form state that prepareSubmit fills and that submitEntry, refreshCache and
     * syncOfficeItems read.
     */
    public IOfficeModel officeModel;
    public String formId;

    /**
     * Built by prepareSubmit and read by submitEntry; they stay null until prepareSubmit has run.
     */
    public StringBuilder deleteFileIds, deleteFileUrls;
    // 组装数据
    public StringBuilder itemNames, quantities, remarks, itemNameIds;

    public EntryApplyPresenter(OfficeDetailView view, EmployeeInfoBean infoBean, String formId) {
        officeModel = new OfficeMOdel();
        this.view = view;
        this.formId = formId;
        // The employee and company ids come from the employee bean and are sent with every submit.
        officeModel.setEmployeeId(infoBean.getEmployeeId());
        officeModel.setCompanyId(infoBean.getCompanyId());
    }

    public void queryEntry(Context context, String id, String source, EmployeeInfoBean employee, EntryApplyActivity.OfficeApplyCallback callback) {
        // A null id means a new form, so nothing is fetched and the callback is told at once that
        // no entry was loaded.
        if (id != null) {
            // The request runs on the io scheduler and the result is handled on the main thread,
            // behind a progress dialog; the context must be an Activity for the dialog cast.
            HttpClientFactory.getInstance().createOaService(true).getEntryDetail(id, source)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(context,
                            AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                            new OfficeDetailObserver(this, callback, id, employee)));
        } else {
            callback.onOfficeApplyLoaded(false, null);
        }
    }

    /**
     * Returns true only when every row has a name and a quantity, a reason is entered and an
     * approver with a non-empty id is chosen; each failed check shows its own toast and returns
     * false.
     */
    public boolean prepareSubmit(Context context, LinkedHashMap<String, File> imageMap, SortItem approver, String cc,
                                 List<String> delPicId, List<String> delPicUrl, String time, String reason) {
        officeModel.setImageMap(imageMap);
        officeModel.setCc(cc);
        officeModel.setRemark(reason);
        officeModel.setTimeStamp(time);
        officeModel.setDelPicId(delPicId);
        officeModel.setDelPicUrl(delPicUrl);
        officeModel.setOfficeDesList(view.getOfficeItems());
        // A missing approver is stored as "", and the check below still rejects it.
        officeModel.setApprover(approver == null ? "" : approver.getId());

        List<String> delFileIds = officeModel.getDelPicId();
        List<String> delFileUrl = officeModel.getDelPicUrl();
        // Joins the ids with commas and no trailing comma; for example ["a","b","c"] becomes
        // "a,b,c", and an empty list gives "".
        deleteFileIds = new StringBuilder();
        for (int i = 0; i < delFileIds.size(); i++) {
            // 组装删除图片的id
            deleteFileIds.append(delFileIds.get(i));
            if (i != delFileIds.size() - 1) {
                deleteFileIds.append(",");
            }
        }
        deleteFileUrls = new StringBuilder();
        for (int i = 0; i < delFileUrl.size(); i++) {
            // 组装删除图片的地址
            deleteFileUrls.append(delFileUrl.get(i));
            if (i != delFileUrl.size() - 1) {
                deleteFileUrls.append(",");
            }
        }

        // 组装明细表单
        List<OfficeItemdesBean> officeDesList = officeModel.getOfficeDesList();
        itemNames = new StringBuilder();
        itemNameIds = new StringBuilder();
        quantities = new StringBuilder();
        remarks = new StringBuilder();

        // Each row adds one value to each of the four strings, so the i-th comma-separated parts
        // of all four strings belong to the same row.
        for (int i = 0; i < officeDesList.size(); i++) {
            OfficeItemdesBean desList = officeDesList.get(i);
            itemNames.append(desList.getApplyName());
            quantities.append(desList.getApplyNumber());
            // Commas inside a remark are turned into full-width commas, so "red, large" becomes
            // "red， large" and does not split into two rows on the server.
            remarks.append(desList.getApplyRemark().replace(",", "，"));
            itemNameIds.append(desList.getApplyNameId());
            if (i != officeDesList.size() - 1) {
                itemNames.append(",");
                quantities.append(",");
                remarks.append(",");
                itemNameIds.append(",");
            }

            // checkItemComplete returns true when the row is incomplete, so validation stops at
            // the first bad row.
            if (checkItemComplete(context, desList)) return false;
        }

        // Only an exactly empty reason is rejected here; a reason of only spaces passes.
        if ("".equals(officeModel.getRemark())) {
            AppUtils.showToast(context, "请输入申领事由");
            return false;
        }

        if (approver == null || TextUtils.isEmpty(approver.getId())) {
            AppUtils.showToast(context, "请选择审批人");
            return false;
        }
        return true;
    }

    /**
     * Reports whether any row has a name, a quantity or a remark. A row with only its name id set
     * counts as empty.
     */
    public boolean hasItemContent(Context context) {
        officeModel.setOfficeDesList(view.getOfficeItems());
        List<OfficeItemdesBean> officeDesList = officeModel.getOfficeDesList();
        for (int i = 0; i < officeDesList.size(); i++) {
            OfficeItemdesBean desList = officeDesList.get(i);
            if (!TextUtils.isEmpty(desList.getApplyName())) {
                return true;
            }

            if (!TextUtils.isEmpty(desList.getApplyNumber())) {
                return true;
            }

            if (!TextUtils.isEmpty(desList.getApplyRemark())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the joined strings that prepareSubmit built, so calling this first would fail on the
     * null builders.
     */
    public void submitEntry(Context context, LinkedHashMap<String, String> params,
                            EntryApplyNodeBean nodeBean, JSONArray attachmentList, int from) throws UnsupportedEncodingException {
        FormParams formParams = new FormParams();
        formParams.addField("companyId", officeModel.getCompanyId());
        formParams.addField("employeeId", officeModel.getEmployeeId());
        formParams.addField("id", officeModel.getFormId());
        formParams.addField("operationId", officeModel.getApprover());
        formParams.addField("carbonId", officeModel.getCc());
        // The source is always sent as "3".
        formParams.addField("source", "3");
        formParams.addField("remark", officeModel.getRemark());
        formParams.addField("timeStamp", officeModel.getTimeStamp());
        formParams.setFiles("files", officeModel.getImages());

        formParams.addField("delFileIds", deleteFileIds.toString());
        formParams.addField("delFileUrls", deleteFileUrls.toString());
        formParams.addField("cItemName", itemNames.toString());
        formParams.addField("cItemId", itemNameIds.toString());
        formParams.addField("iQuty", quantities.toString());
        formParams.addField("cRemark", remarks.toString());
        // The attachment list and the flow node fields are sent only when given.
        if (attachmentList != null) {
            formParams.addField("tempAttachmentList", attachmentList.toString());
        }

        if (nodeBean != null) {
            formParams.addField("flowId", nodeBean.getFlowId());
            formParams.addField("nextItemId", nodeBean.getItemId());
        }
        // The caller's params are added after all fixed fields.
        formParams.putAll(params);

        // The parts are built from the fields and image files, then uploaded off the main thread;
        // OfficeSubmitObserver handles the reply.
        HttpClientFactory.getInstance().createOaService(true)
                .uploadEntry(HttpClientFactory.buildMultipartParts(formParams, formParams.getFiles(), ServerUrls.oaServerUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."), new OfficeSubmitObserver(this, context)));
    }

    // 刷新办公用品领用本地缓存
    public final void refreshCache(Context context, String key) {
        // Works on a copy, so the model's own item list keeps its order.
        List<OfficeItemdesBean> list = new ArrayList<>(officeModel.getOfficeDesList());
        // 先反转顺序
        Collections.reverse(list);
        ArrayList<OfficeItemdesBean> lastList = new ArrayList<>();
        FrameDatabase.getInstance(context).queryOfficeHistory(lastList, key);
        list.addAll(lastList);

        // For each position, later entries with the same name id are removed, scanning from the
        // end so the removals do not shift indices still to be checked. The first occurrence wins,
        // so [2,1,1,3,4] becomes [2,1,3,4].
        for (int i = 0; i < list.size(); i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(i).getApplyNameId().equals(list.get(j).getApplyNameId())) {
                    list.remove(j);
                }
            }
        }
        // At most the first 8 distinct items are saved under the key.
        final int m = 8;
        FrameDatabase.getInstance(context).saveOfficeHistory(list.size() > m ? list.subList(0, m) : list, key);
    }

    /**
     * Returns true when the row lacks a name or a quantity, after showing a toast.
     */
    public final boolean checkItemComplete(Context context, OfficeItemdesBean bean) {
        if (TextUtils.isEmpty(bean.getApplyName()) || TextUtils.isEmpty(bean.getApplyNumber())) {
            AppUtils.showToast(context, "请完善申请明细");
            return true;
        }
        return false;
    }

    /**
     * Static entry point that lets the observer classes run refreshCache.
     */
    public static void refreshCacheOf(EntryApplyPresenter presenter, Context context, String key) {
        presenter.refreshCache(context, key);
    }

    /**
     * Copies the model's rows and full item list back into the view.
     */
    public void syncOfficeItems() {
        view.setOfficeItems(officeModel.getOfficeDesList());
        view.setAllApply(officeModel.getAllApply());
    }

    public static Logger getLogger(EntryApplyPresenter presenter) {
        return presenter.logger;
    }

    public void loadOfficeTypes(Context context, EmployeeInfoBean employee) {
        HttpClientFactory.getInstance().createOaService(true).getOfficeTypes(employee.getEmployeeId(), employee.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new OfficeTypeCallback(this)));
    }

    public void postResult(OfficeTypeResult result) {
        // Posted as sticky, so a subscriber that registers later still receives the last result.
        EventBus.getDefault().postSticky(result);
    }
}
