/*
 * Submits an approval or application form and runs the queries that prepare its approval flow. The
 * constructor captures the model's type as approveType, and dispatchApprove uses that value and
 * the model's flow type to choose the first queries. submit records the approver and applyType,
 * then routes the form by model type to submitFlow, submitFilesOnly or submitOperation. Each of
 * those switches to a second set of endpoints when applyType is 14 or 15. Every request is built
 * from model fields into a string map, runs on the io scheduler, is observed on the main thread,
 * and is answered by a callback class that reaches back through the static accessors at the
 * bottom.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.jalverix.quarolor.oa.fragment.MakeCopyFragment;
import com.jalverix.quarolor.oa.model.ApproveModel;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.net.FormParams;
import app.net.HttpClientFactory;
import app.crm.service.ServerUrls;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.AssessingNodeView;
import app.oa.event.EntryResult;
import app.home.popup.TitleDialog;
import app.util2.AppUtils;
import app.util.DialogHelper;

import org.greenrobot.eventbus.EventBus;

public class ApprovePresenter {
    /**
     * The same object is cast to Context in the constructor and to Activity in finish, so the view
     * implementation must be an Activity.
     */
    public AssessingNodeView view;
    public ApproveModel model;
    public Context context;
    public MakeCopyFragment copyFragment;
    public TitleDialog callback;
    /**
     * Captured once from model.getType() in the constructor; setModel does not refresh it, whereas
     * submit reads model.getType() on each call.
     */
    public int approveType;
    /**
     * Stays 0 until submit assigns it, so queries sent before the first submit carry "0" as their
     * applyType; 14 and 15 select the alternate submission endpoints.
     */
    public int applyType;
    /**
     * The approver given to the latest submit call; submitFlow, finishWithResult and
     * reportAgreeEvent read it later.
     */
    public SortItem approver;
    /**
     * Sent as operationId by submitFlow; submit only overwrites it when an approver is available,
     * so an earlier id can carry over.
     */
    public String selectedId = "";
    /**
     * Merged first into submitFlow's query map; queryChooseFlow replaces it when given a non-null
     * FormParams, and addExtraParams adds to it.
     */
    public FormParams extraParams = new FormParams();
    /**
     * Changed only through setNextApproverChosen; submit reads it to decide between submitting
     * directly and asking the user to confirm.
     */
    public boolean nextApproverChosen = false;


    public ApprovePresenter(AssessingNodeView view, ApproveModel model, MakeCopyFragment copyFragment,
                            TitleDialog callback) {
        this.view = view;
        // The view must also be a Context, otherwise this cast throws ClassCastException at
        // construction.
        this.context = (Context) view;
        this.model = model;
        this.callback = callback;
        this.copyFragment = copyFragment;
        this.approveType = model.getType();
    }

    /**
     * Only the model is swapped; approveType keeps the type of the model given to the constructor.
     */
    public void setModel(ApproveModel model) {
        this.model = model;
    }


    /**
     * Returns false only when an operation approval (type 3 or 5) has no approver id. Every other
     * path returns true, including when submitFlow stops on a toast or a confirm dialog is shown
     * instead. A type outside 1 to 5 does nothing and still returns true.
     */
    public boolean submit(Context context, LinkedHashMap<String, File> imageMap, SortItem approver, String remark,
                          EntryApplyNodeBean applyNodeBean,
                          ArrayList<EntryApplyNodeBean> nextNodeList, EmployeeInfoBean
                                  reionalManager, int type) {
        this.applyType = type;
        this.approver = approver;
        /* 业务审批 */
        if (model.getType() == 1 || model.getType() == 4) {
            // In a manually chosen flow (flow type "1") the id is taken only when both a node and
            // an approver were picked. Otherwise the previous selectedId stays.
            if ("1".equals(model.getFlowType())) {/* 手动选择审批*/
                if (applyNodeBean!=null&&approver!=null){
                    selectedId = approver.getId();
                }
            } else {/* 默认流程 */
                if (approver != null) {
                    selectedId = approver.getId();
                }
            }

            // Example: with no node and no approver, a next approver already marked as chosen
            // submits at once; otherwise a dialog explains that the approval ends here and can go
            // on later through a transfer. The dialog's listener receives this presenter and all
            // submission arguments.
            if (applyNodeBean == null && approver == null) {
                if (nextApproverChosen) {//已选择下一个审批人，直接提交
                    submitFlow(selectedId, imageMap, remark, applyNodeBean, nextNodeList, reionalManager,
                            extraParams, model.getType());
                } else {//未选择下一个审批人，提示用户通过转审批可以继续审批
                    DialogHelper.showConfirmDialog(context, "您未选择下一个审批人，确定结束后通过“转审批人”可以继续审批。", new
                            SubmitFinishListener(this, imageMap, remark, applyNodeBean, nextNodeList, reionalManager));
                }
            } else {
                // A node or an approver is present, so submitFlow runs its own checks and may
                // still stop with a toast.
                submitFlow(selectedId, imageMap, remark, applyNodeBean, nextNodeList, reionalManager, extraParams,
                        model.getType());
            }

        } else if (model.getType() == 2) {/* 抄送 */
            /* 附件 */
            submitFilesOnly(imageMap);
        } else if (model.getType() == 3 || model.getType() == 5) { /* 操作审批 */
            // Operation approvals need an approver id, which becomes the operationId sent to the
            // server.
            if (approver == null || TextUtils.isEmpty(approver.getId())) {
                AppUtils.showToast(context, context.getString(R.string.oa_choose_approve));
                return false;
            }
            submitOperation(approver.getId(), imageMap, applyNodeBean, reionalManager, model.getType());
        }

        return true;
    }

    /**
     * 查询审批状态
     */
    public final void queryApproveStatus() {
        // applyType is sent as a string, so it reads "0" until submit has run. No dialog is passed
        // to BaseObserver; ProcessInfoCallback handles the response.
        HttpClientFactory.getInstance().createOaService(true).queryApplyStatus(model.getFormId(),
                model.getCompanyId(),
                model.getUserId(), applyType + "").subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new ProcessInfoCallback(this)));
    }

    /**
     * 查询审批流程
     */
    public void queryDefaultFlow() {
        // The second argument is sent as the literal "0"; BooleanResultObserver handles the reply.
        HttpClientFactory.getInstance().createOaService(true).queryDefaultFlow(model.getCompanyId(), "0",
                model.getUserId()).subscribeOn
                (Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new BooleanResultObserver(this)));
    }

    /**
     * 根据审批类型和流程类型发起对应的查询
     */
    public void dispatchApprove() {
        // The branch depends on approveType from construction. Types 1 and 4 start two or three
        // independent requests whose replies may arrive in any order. Types 3 and 5 query next
        // nodes only for flow type "1". Every other case dismisses the initial progress at once,
        // because no request is started.
        if (approveType == 1 ||
                approveType == 4) {
            queryDefaultFlow();
            queryApproveStatus();
            if ("1".equals(model.getFlowType())) {
                // extraParams itself is passed in, so queryChooseFlow writes its fields into that
                // object and stores it back as extraParams.
                queryChooseFlow(false, extraParams);
            }
        } else if (approveType == 3 ||
                approveType == 5) {

            if ("1".equals(model.getFlowType())) {
                queryNextNodes();
            } else {
                view.updateInitProgerssDismiss();
            }
        } else {
            view.updateInitProgerssDismiss();
        }
    }

    /**
     * 获取指定流程类型
     */
    public void queryFlowNodes() {
        // The literal arguments "0" and "1" are passed as given; EmptyCallback receives the reply.
        HttpClientFactory.getInstance().createOaService(true).queryFlowNodes(model.getCompanyId(), "0",
                "1", model.getUserId()).subscribeOn
                (Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new EmptyCallback(this)));
    }

    public final void postReloadEvent() {
        // Any EventBus subscriber for EntryResult receives this reload key with a null payload.
        EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_reload.broadcast", null));
    }

    /**
     * 附件信息提交成功之后获取
     */
    public final void submitFilesOnly(LinkedHashMap<String, File> imageMap) {
        //applyType 为 14、15 时走另一组提交接口
        if (applyType == 14 || applyType == 15) {
            // For these apply types the copy submission goes through submitSimple, which posts
            // employeeId without userId to a different endpoint.
            submitSimple(imageMap);
        } else {
            // source is always "3". employeeId and userId both carry the model's user id.
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("employeeId", model.getUserId());
            queryMap.put("companyId", model.getCompanyId());
            queryMap.put("userId", model.getUserId());
            queryMap.put("source", "3");
            queryMap.put("formEmpId", model.getFormEmpId());
            queryMap.put("formId", model.getFormId());
            queryMap.put("timeStamp", model.getTimeStamp());
            queryMap.put("remark", model.getRemark());
            queryMap.put("copyId", model.getCopyId());
            queryMap.put("applyType", model.getApplyType() + "");

            // Each image map entry becomes one part under the field name "files", in the map's
            // insertion order. An empty map sends no file parts.
            List<FileInput> files = new ArrayList<>(imageMap.size());
            for (String key : imageMap.keySet()) {
                files.add(new FileInput("files", key, imageMap.get(key)));
            }
            // buildImageParts is used here without a server URL, unlike the multipart builders in
            // the other submit paths. ResultFlagCallback receives the result, and the TitleDialog
            // is passed to BaseObserver.
            HttpClientFactory.getInstance().createOaService(true).submitOnlyFiles(HttpClientFactory.buildImageParts
                    (queryMap,
                            files)).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get(
                    )).subscribe(new BaseObserver(context,
                    callback, new ResultFlagCallback(this)));
        }
    }

    /**
     * 操作申请提交
     */
    public final void submitOperation(String op, LinkedHashMap<String, File> imageMap, EntryApplyNodeBean
            applyNodeBean, EmployeeInfoBean
                                         reionalManager, int type) {
        //applyType 为 14、15 时走另一组提交接口
        if (applyType == 14 || applyType == 15) {
            // This path requires a non-null regional manager, because submitWithOperation reads
            // its employeeId.
            submitWithOperation(op, imageMap, applyNodeBean, reionalManager, type);
        } else {
            // op is the approver id that submit checked, sent as operationId.
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("companyId", model.getCompanyId());
            queryMap.put("operationId", op);
            queryMap.put("userId", model.getUserId());
            queryMap.put("source", "3");
            queryMap.put("formId", model.getFormId());
            queryMap.put("formEmpId", model.getFormEmpId());
            queryMap.put("timeStamp", model.getTimeStamp());
            queryMap.put("applyType", model.getApplyType() + "");
            queryMap.put("remark", model.getRemark());
            // Without a chosen node, flowId and nextItemId are simply left out of the request.
            if (applyNodeBean != null) {
                queryMap.put("flowId", applyNodeBean.getFlowId());
                queryMap.put("nextItemId", applyNodeBean.getItemId());
            }
            // After the file parts are built, type 5 posts to submitOperationWithFiles and any
            // other type to submitOperationFiles. Both use buildMultipartParts with the OA server
            // URL, and ResultFlagCallbackV2 handles the reply.
            List<FileInput> files = new ArrayList<>(imageMap.size());
            for (String key : imageMap.keySet()) {
                files.add(new FileInput("files", key, imageMap.get(key)));
            }
            (type == 5
                    ? HttpClientFactory.getInstance().createOaService(true).submitOperationWithFiles
                    (HttpClientFactory.buildMultipartParts(queryMap, files, ServerUrls.oaServerUrl))
                    : HttpClientFactory.getInstance().createOaService(true).submitOperationFiles(HttpClientFactory
                    .buildMultipartParts(queryMap, files, ServerUrls.oaServerUrl)))
                    .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(context, callback, new
                            ResultFlagCallbackV2(this)));
        }
    }

    /**
     * 选择审批流程
     */
    public synchronized void queryChooseFlow(boolean reset, FormParams groupMemberListString) {
        // Synchronized on the presenter. The method returns without a request unless approveType
        // is 1 or 4 and the model's flow type is "1".
        if (approveType == 1 ||
                approveType == 4) {
            if (!TextUtils.equals("1", model.getFlowType())) {
                return;
            }
        } else {
            return;
        }

        // reset clears the approvers already shown in the chooser before the new node list
        // arrives.
        if (reset) {
            view.getChooseAssessingOfficer().clearAssessingOfficer();
        }
        FormParams params;
        // A null argument uses a throwaway FormParams and leaves extraParams alone. A non-null one
        // becomes extraParams, so the fields added below also go into every later submitFlow
        // query.
        if (groupMemberListString == null) {
            params = new FormParams();
        } else {
            params = groupMemberListString;
            extraParams = groupMemberListString;
        }
        params.addField("companyId", model.getCompanyId());
        params.addField("employeeId", model.getUserId());
        params.addField("formId", model.getFormId());
        params.addField("flowId", "");
        params.addField("itemId", "");
        // Like queryApproveStatus, this sends applyType as it stands, which is 0 before any
        // submit.
        params.addField("applyType", applyType + "");
        HttpClientFactory.getInstance().createOaService(true).queryChooseFlow(params).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new ApproveNodeCallback(this)));
    }

    /**
     * 查询下一节点
     */
    public final void queryNextNodes() {
        // The last three arguments are passed as empty strings; ComposeTracker handles the
        // next-node reply.
        HttpClientFactory.getInstance().createOaService(true).queryNextNodes(model.getCompanyId(), model
                .getUserId(), model.getFormId(), "", "", "").subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new ComposeTracker(this)));

    }

    /**
     * 简单信息提交(无需Operation Id  及flow id等参数)
     */
    public final void submitSimple(LinkedHashMap<String, File> imageMap) {
        // Reached only from submitFilesOnly when applyType is 14 or 15. It builds the same fields
        // as the copy path except userId, posts to submitFiles, and CodeCheckCallback handles the
        // reply.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("companyId", model.getCompanyId());
        queryMap.put("employeeId", model.getUserId());
        queryMap.put("source", "3");
        queryMap.put("formEmpId", model.getFormEmpId());
        queryMap.put("formId", model.getFormId());
        queryMap.put("timeStamp", model.getTimeStamp());
        queryMap.put("remark", model.getRemark());
        queryMap.put("copyId", model.getCopyId());
        queryMap.put("applyType", model.getApplyType() + "");
        List<FileInput> files = new ArrayList<>(imageMap.size());
        for (String key : imageMap.keySet()) {
            files.add(new FileInput("files", key, imageMap.get(key)));
        }
        HttpClientFactory.getInstance().createOaService(true).submitFiles(HttpClientFactory.buildImageParts
                (queryMap,
                        files)).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get(
                )).subscribe(new BaseObserver(context, callback,
                new CodeCheckCallback(this)));
    }

    /**
     * 申请提交
     *
     * @param map       附加参数
     */
    public final void submitFlow(String operationId, LinkedHashMap<String, File> imageMap, String remark,
                            EntryApplyNodeBean applyNodeBean, ArrayList<EntryApplyNodeBean>
                                    nextNodeList, EmployeeInfoBean
                                    reionalManager, FormParams map, int requestType) {

        // In a manually chosen flow a node must be picked; without one, the user gets a toast and
        // nothing is sent.
        if (TextUtils.equals("1", model.getFlowType())) {
            if (applyNodeBean == null) {
                AppUtils.showToast(context, "请选择审批人");
                return;
            }
        }

        // When a node is chosen, nextNodeList must be non-null or this throws. Example: three next
        // nodes where the third has required "0" and no approver was given, so the submission
        // stops with a toast.
        if (applyNodeBean != null && nextNodeList.size() > 0 && "0".equals(nextNodeList.get(nextNodeList.size
                () - 1).getRequired()) && approver == null) {
            AppUtils.showToast(context, "请选择审批人");
            return;
        }

        // Validation above runs for every apply type; only the endpoint family differs for 14 and
        // 15.
        if (applyType == 14 || applyType == 15) {
            submitWithFiles(operationId, imageMap, remark, applyNodeBean, nextNodeList,
                    reionalManager, map, requestType);
        } else {
            Map<String, String> queryMap = new HashMap<>();

            // The extra parameters go in first, so any key also set below is overwritten. Example:
            // a companyId inside extraParams is replaced by the model's companyId.
            queryMap.putAll(map);
            queryMap.put("operationId", operationId);
            queryMap.put("formEmpId", model.getFormEmpId());
            queryMap.put("userId", model.getUserId());
            queryMap.put("formId", model.getFormId());
            queryMap.put("source", "3");
            queryMap.put("timeStamp", model.getTimeStamp());
            queryMap.put("remark", model.getRemark());
            queryMap.put("copyId", model.getCopyId());
            queryMap.put("companyId", model.getCompanyId());
            queryMap.put("applyType", model.getApplyType() + "");
            // getIreimtype() equal to 2 takes rId and rAmt from the other-reimbursement strings;
            // any other value takes them from the daily ones.
            if (model.getIreimtype() == 2) {
                queryMap.put("rId", model.otherRemiIdStr());
                queryMap.put("rAmt", model.otherRemiAmtStr());
            } else {
                queryMap.put("rId", model.dailyRemiIDStr());
                queryMap.put("rAmt", model.dailyRemiAmtStr());
            }
            // From here on, every field group (travel, leave, overtime, office supplies,
            // reimbursements) is added for every apply type, using whatever the model holds. The
            // remark argument is sent apart from the model's own remark.
            queryMap.put("travelId", model.remiTravelID());
            queryMap.put("travelAmt", model.remiTravelAmt());
            queryMap.put("attention ", remark);

            //差旅
            queryMap.put("iAccommodation", model.getAccommodation());
            queryMap.put("iSubsidy", model.getiSubsidy());
            queryMap.put("iPeople", model.getTravelersNum() + "");

            //休假申请
            queryMap.put("leaveId", model.getLeaveId());
            queryMap.put("leaveiDates", model.getLeaveiDates());
            queryMap.put("leaveName", model.getLeaveName());
            queryMap.put("leaveDates", model.getLeaveDates());

            //加班
            queryMap.put("overTimeId", model.getOverTimeId());
            queryMap.put("overTimeDuration", model.getOverTimeDuration());
            queryMap.put("workinghours", model.getWorkinghours());

            //办公用品
            queryMap.put("officeId", model.getOfficeId());
            queryMap.put("officeQuty", model.getOfficeQuty());

            //差旅报销
            queryMap.put("travelSubsidyId", model.subsidyRemiIdStr());
            queryMap.put("travelSubsidyAmt", model.subsidyRemiAmtStr());
            //日常报销
            queryMap.put("feeDetailId", model.costRemiIdStr());
            queryMap.put("feeDetailAmt", model.costRemiAmtStr());

            // The chosen node supplies the flow and the next item. Without one, those keys are
            // omitted.
            if (applyNodeBean != null) {
                queryMap.put("flowId", applyNodeBean.getFlowId());
                queryMap.put("nextItemId", applyNodeBean.getItemId());
            }

            // After the file parts are built, requestType 4 posts to submitFlowWithFiles and any
            // other value to submitFlowFiles. ApplyCallback2 receives the node and regional
            // manager for its follow-up.
            List<FileInput> files = new ArrayList<>(imageMap.size());
            for (String key : imageMap.keySet()) {
                files.add(new FileInput("files", key, imageMap.get(key)));
            }

            (requestType == 4
                    ? HttpClientFactory.getInstance().createOaService(true).submitFlowWithFiles
                    (HttpClientFactory.buildMultipartParts(queryMap, files, ServerUrls.oaServerUrl))
                    : HttpClientFactory.getInstance().createOaService(true).submitFlowFiles(HttpClientFactory
                    .buildMultipartParts(queryMap, files, ServerUrls.oaServerUrl)))
                    .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(
                            context, callback, new ApplyCallback2(this, applyNodeBean, reionalManager)));
        }
    }

    /**
     * 申请提交
     */
    public final void submitWithFiles(String operationId, LinkedHashMap<String, File> imageMap, String
            remark, EntryApplyNodeBean applyNodeBean, ArrayList<EntryApplyNodeBean>
                                         nextNodeList, EmployeeInfoBean reionalManager, FormParams map, int
                                         requestType) {
        // Called only from submitFlow after its validation, so it checks nothing itself. Extra
        // parameters again go in first and can be overwritten by the fields below.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.putAll(map);

        queryMap.put("operationId", operationId);
        queryMap.put("formEmpId", model.getFormEmpId());
        queryMap.put("userId", model.getUserId());
        // Unlike submitFlow, this path sends the user id under both userId and employeeId.
        queryMap.put("employeeId", model.getUserId());
        queryMap.put("formId", model.getFormId());
        queryMap.put("source", "3");
        queryMap.put("timeStamp", model.getTimeStamp());
        queryMap.put("remark", model.getRemark());
        queryMap.put("copyId", model.getCopyId());
        queryMap.put("companyId", model.getCompanyId());
        queryMap.put("applyType", model.getApplyType() + "");

        // Same selection as in submitFlow: a value of 2 picks the other-reimbursement strings,
        // anything else the daily ones.
        if (model.getIreimtype() == 2) {
            queryMap.put("rId", model.otherRemiIdStr());
            queryMap.put("rAmt", model.otherRemiAmtStr());
        } else {
            queryMap.put("rId", model.dailyRemiIDStr());
            queryMap.put("rAmt", model.dailyRemiAmtStr());
        }
        queryMap.put("travelId", model.remiTravelID());
        queryMap.put("travelAmt", model.remiTravelAmt());
        queryMap.put("attention ", remark);

        //差旅
        queryMap.put("iAccommodation", model.getAccommodation());
        queryMap.put("iSubsidy", model.getiSubsidy());
        queryMap.put("iPeople", model.getTravelersNum() + "");
        //休假申请
        queryMap.put("leaveId", model.getLeaveId());
        queryMap.put("leaveiDates", model.getLeaveiDates());
        queryMap.put("leaveName", model.getLeaveName());
        queryMap.put("leaveDates", model.getLeaveDates());

        //加班
        queryMap.put("overTimeId", model.getOverTimeId());
        queryMap.put("overTimeDuration", model.getOverTimeDuration());
        queryMap.put("workinghours", model.getWorkinghours());

        //办公用品
        queryMap.put("officeId", model.getOfficeId());
        queryMap.put("officeQuty", model.getOfficeQuty());

        //差旅报销
        queryMap.put("travelSubsidyId", model.subsidyRemiIdStr());
        queryMap.put("travelSubsidyAmt", model.subsidyRemiAmtStr());
        //日常报销
        queryMap.put("feeDetailId", model.costRemiIdStr());
        queryMap.put("feeDetailAmt", model.costRemiAmtStr());

        // flowId and nextItemId are included only with a chosen node.
        if (applyNodeBean != null) {
            queryMap.put("flowId", applyNodeBean.getFlowId());
            queryMap.put("nextItemId", applyNodeBean.getItemId());
        }

        // After the file parts are built, requestType 4 posts to submitImages and any other value
        // to submitWithImages. Both use buildImageParts, and ApplySaveCallback handles the reply.
        List<FileInput> files = new ArrayList<>(imageMap.size());
        for (String key : imageMap.keySet()) {
            files.add(new FileInput("files", key, imageMap.get(key)));
        }

        (requestType == 4
                ? HttpClientFactory.getInstance().createOaService(true).submitImages(HttpClientFactory.buildImageParts
                (queryMap, files))
                : HttpClientFactory.getInstance().createOaService(true).submitWithImages(HttpClientFactory
                .buildImageParts(queryMap, files)))
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(
                        context, callback, new ApplySaveCallback(this, applyNodeBean, reionalManager)));
    }

    /**
     * 申请提交
     */
    public final void submitWithOperation(String operationId, LinkedHashMap<String, File> imageMap, EntryApplyNodeBean
            applyNodeBean, EmployeeInfoBean reionalManager, int type) {
        // employeeId comes from the regional manager, so a null reionalManager throws here before
        // any request is built.
        Map<String, String> map = new HashMap<>();
        map.put("employeeId", reionalManager.employeeId);
        map.put("companyId", model.getCompanyId());
        map.put("operationId", operationId);
        map.put("userId", model.getUserId());
        map.put("source", "3");
        map.put("formId", model.getFormId());
        map.put("formEmpId", model.getFormEmpId());
        map.put("timeStamp", model.getTimeStamp());
        map.put("applyType", model.getApplyType() + "");
        map.put("remark", model.getRemark());

        // Without a chosen node, flowId and nextItemId are left out.
        if (applyNodeBean != null) {
            map.put("flowId", applyNodeBean.getFlowId());
            map.put("nextItemId", applyNodeBean.getItemId());
        }
        // After the file parts are built, type 5 posts to submitOperationWithImages and any other
        // type to submitOperationImages; CodeCheckCallbackV2 handles the reply.
        List<FileInput> files = new ArrayList<>(imageMap.size());
        for (String key : imageMap.keySet()) {
            files.add(new FileInput("files", key, imageMap.get(key)));
        }
        (type == 5
                ? HttpClientFactory.getInstance().createOaService(true).submitOperationWithImages(HttpClientFactory
                .buildImageParts(map, files))
                : HttpClientFactory.getInstance().createOaService(true).submitOperationImages(HttpClientFactory
                .buildImageParts(map, files)))
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(
                        context, callback, new CodeCheckCallbackV2(this)));
    }

    /**
     * 申请提交保存后操作
     */
    public final void finishWithResult(String file, boolean checked) {
        // Copy submissions (type 2) close the screen straight away through finish, with the given
        // string as the approve_list extra.
        if (model.getType() == 2) {
            finish(file);
        } else {
            SortItem approver = this.approver;
            if (approver != null && !TextUtils.isEmpty(approver.getId()) || checked) {
                finish(file);
            } else {
                finish(file);
            }
        }
    }

    /**
     * Builds one comma-joined string from whatever is present. Example: manager "M", node item 7,
     * flow 3 and approver "A" give "M,ItemId:7,flowId:3,A". When nothing is present the string
     * stays empty and no event is sent. Exceptions are caught and dropped, so reporting cannot
     * interrupt the approval.
     */
    public final void reportAgreeEvent(EntryApplyNodeBean applyNodeBean, EmployeeInfoBean reionalManager) {
        try {
            String event_data = "";
            if (reionalManager != null) {
                event_data = reionalManager.employeeName;
            }

            if (applyNodeBean != null) {
                event_data = event_data + ",ItemId:" + applyNodeBean.getItemId() + ",flowId:" + applyNodeBean
                        .getFlowId();
            }

            if (approver != null) {
                event_data += "," + approver.getName();
            }

            if (!TextUtils.isEmpty(event_data)) {
                Map<String, Object> e_map = new HashMap<>();
                e_map.put("oa_approve_agree_data", event_data);
                MobclickAgent.onEventObject(context, "oa_approve_agree", e_map);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns RESULT_OK to the calling screen with the result string and the model's leave,
     * reimbursement and travel-reimbursement lists, then finishes. context must be an Activity for
     * the cast below.
     */
    public final void finish(String result) {
        AppUtils.showToast(this.context, "提交成功");
        Intent i = new Intent();
        i.putExtra("approve_list", result);
        i.putParcelableArrayListExtra("leaveList", model.getLeaveList());
        i.putParcelableArrayListExtra("reimbursemenList", model.getReimbursemenList());
        i.putParcelableArrayListExtra("reimTravelList", model.getReimTravelList());
        Activity activity = (Activity) this.context;
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    //供回调类访问和修改
    public static AssessingNodeView getView(ApprovePresenter presenter) {
        // The static accessors give the callback classes access to this presenter's state without
        // holding its fields directly.
        return presenter.view;
    }

    public static String getSelectedId(ApprovePresenter presenter) {
        return presenter.selectedId;
    }

    public static FormParams getExtraParams(ApprovePresenter presenter) {
        return presenter.extraParams;
    }

    public static ApproveModel getModel(ApprovePresenter presenter) {
        return presenter.model;
    }

    public static Context getContext(ApprovePresenter presenter) {
        return presenter.context;
    }

    public static MakeCopyFragment getCopyFragment(ApprovePresenter presenter) {
        return presenter.copyFragment;
    }

    public static boolean setNextApproverChosen(ApprovePresenter presenter, boolean nextApproverChosen) {
        // Returns the value just assigned, so callers can use it inline.
        return presenter.nextApproverChosen = nextApproverChosen;
    }

    public static void submitApprove(ApprovePresenter presenter, String selectedId, LinkedHashMap<String, File> fileList,
                              String remark, EntryApplyNodeBean
                                      applyNodeBean, ArrayList<EntryApplyNodeBean> nextNodeList, EmployeeInfoBean
                                      reionalManager, FormParams extraParams, int approveType) {
        // Goes through submitFlow, so its node and approver checks still apply.
        presenter.submitFlow(selectedId, fileList, remark, applyNodeBean, nextNodeList, reionalManager, extraParams,
                approveType);
    }

    public static void finishWithResult(ApprovePresenter presenter, String flow_id, boolean checked) {
        // Forwards to the instance method, which closes the screen through finish.
        presenter.finishWithResult(flow_id, checked);
    }

    public static void notifyReload(ApprovePresenter presenter) {
        presenter.postReloadEvent();
    }

    public static void trackAgree(ApprovePresenter presenter, EntryApplyNodeBean applyNodeBean, EmployeeInfoBean
            reionalManager) {
        presenter.reportAgreeEvent(applyNodeBean, reionalManager);
    }


    public void queryApproverList() {
        // SortListObserver receives the approver list for this form and company.
        HttpClientFactory.getInstance().createOaService(true).queryApproverList(model.getFormId(),
                model.getCompanyId()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new SortListObserver(this)));
    }

    public void addExtraParams(HashMap hashMap) {
        // The entries are merged into later submitFlow queries. If queryChooseFlow is then given a
        // non-null FormParams, extraParams is replaced and these entries are no longer in it.
        extraParams.putAll(hashMap);
    }
}
