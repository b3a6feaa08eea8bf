/*
 * Drives two screens from one class. The constructor taking a ContractView serves the contract
 * application form. There, validateContract copies the view's ContractApplyBean and the chosen
 * approver, cc and files into a ContractModel, submitContract posts them, and loadContract fills
 * the model through ContractLoadObserver when an existing contract is edited. The constructor
 * taking an EntryPageView and a type serves the entry detail screen. There, queryEntryDetail,
 * loadEntryDetail or approveEntry fetch the entry, callbacks set detailModel through the static
 * setters, and refreshView draws it. Each constructor leaves the other half's fields null, so only
 * the methods of the matching half should be called.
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
import com.jalverix.quarolor.oa.bean.ContractApplyBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.model.ContractModel;

import app.crm.service.ServerUrls;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.ContractView;
import app.util2.AppUtils;
import logging.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.jalverix.quarolor.bean.ReimTravelBean;
import com.jalverix.quarolor.bean.enums.ApplyStatusType;
import com.jalverix.quarolor.oa.activity.ApproveIdeaActV2;
import com.jalverix.quarolor.oa.activity.ApproveReplyAct;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.bean.EntryBean;
import com.jalverix.quarolor.oa.bean.entrydetail.CopyRecordBean;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveApplicationBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ReimbursemenBean;
import com.jalverix.quarolor.oa.model.ApproveModel;
import com.jalverix.quarolor.oa.model.EntryDetailModel;
import com.jalverix.quarolor.oa.model.NewReimburseModel;
import com.jalverix.quarolor.oa.model.impl.IEntryDetailModel;
import com.google.gson.Gson;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
import app.home.popup.CustomDialog;
import app.oa.entry.view.EntryPageView;
import app.oa.event.EntryResult;

public class ContractPresenter {

    /**
     * Shared logger; the observer classes reach it through getLogger.
     */
    public static Logger logger = Logger.getLogger(ContractPresenter.class);
    public ContractView view;
    public ContractModel model;

    /**
     * Seeds the form model with the employee's ids before anything is typed.
     */
    public ContractPresenter(ContractView view, EmployeeInfoBean bean) {
        this.view = view;
        this.model = new ContractModel();
        this.model.setEmployeeId(bean.getEmployeeId());
        this.model.setCompanyId(bean.getCompanyId());
    }

    /**
     * The view's bean, files, deletions, cc and reason are stored in the model before any check,
     * so the model is updated even when validation fails. Only the approver id waits until every
     * check has passed. Checks stop at the first failure, which shows a string resource or a toast
     * and returns false.
     */
    public boolean validateContract(Context context, LinkedHashMap<String, File> images, List<String> delPicId, List<String> delPicUrl, SortItem operator, String cc, String content) {

        ContractApplyBean contractApplyBean = view.getContractApply();
        model.setContractApplyBean(view.getContractApply());
        model.setDelFileIds(delPicId);
        model.setDelFileUrls(delPicUrl);
        model.setImages(images);
        model.setCc(cc);
        model.setRemark(content);

        // A mobile number is 11 digits: a 1, then a digit from 3 to 9, then nine more digits. For
        // example, 13912345678 matches, while 12912345678 fails on its second digit.
        Pattern p = Pattern.compile("^1[3456789]\\d{9}$");
        // 校验中文、字母和括号
        Pattern p2 = Pattern.compile("^[\\u4E00-\\u9FA5a-zA-Z\\(\\)\\（\\）]+$");
        // The matcher is built here from our mobile, but it is only consulted further down, when
        // that number is non-empty.
        Matcher m = p.matcher(contractApplyBean.getOurMobile());
        //申请主体
        if(TextUtils.isEmpty(contractApplyBean.getName())){
            BaseActivity.show(context,R.string.oa_contract_name);
            return false;
        }
        //审批类型
        if(TextUtils.isEmpty(contractApplyBean.getTypeName())){
            BaseActivity.show(context,R.string.oa_contract_typename);
            return false;
        }
        //我方单位名称
        if(TextUtils.isEmpty(contractApplyBean.getOurUnitName())){
            BaseActivity.show(context,R.string.oa_contract_ourname);
            return false;
        }
        //先验证我方单位的汉字个数
        Matcher m2 = p2.matcher(contractApplyBean.getOurUnitName());
        // A unit name passes when it is at least 2 characters long and is made only of CJK
        // ideographs, ASCII letters, and half-width or full-width parentheses. For example, "AB"
        // passes, "A1" fails on the digit and "A" fails on its length. Every later check runs only
        // inside this branch.
        boolean contract_name = m2.matches() && contractApplyBean.getOurUnitName().length() >= 2;
        if(contract_name){
            // Contract type "2" adds a required tax number, our mobile and an admin name; other
            // types skip those checks. A tax number must be 10 characters long or 15 to 20 long:
            // 10 passes, 12 fails, 18 passes and 21 fails.
            if("2".equals(contractApplyBean.getContractType())){
                //我方单位纳税人识别号
                if(TextUtils.isEmpty(contractApplyBean.getOurTaxNo())){
                    BaseActivity.show(context,R.string.oa_contract_ourcode);
                    return false;
                }
                //纳税人识别号为10位或15至20位
                if(contractApplyBean.getOurTaxNo().length() != 10 && ( 15 > contractApplyBean.getOurTaxNo().length() || contractApplyBean.getOurTaxNo().length() > 20)){
                    BaseActivity.show(context,R.string.oa_contract_ourcodenum);
                    return false;
                }
            }
            //我方负责人电话
            if("2".equals(contractApplyBean.getContractType()) && TextUtils.isEmpty(contractApplyBean.getOurMobile())){
                BaseActivity.show(context,R.string.oa_contract_ourphone);
                return false;
            }
            // For the other contract types our mobile is optional, but any non-empty value must
            // still match the phone pattern.
            if(!TextUtils.isEmpty(contractApplyBean.getOurMobile())){
                if(!m.matches()){
                    BaseActivity.show(context,R.string.oa_contract_myphone);
                    return false;
                }
            }
            // The admin name is required only for type "2".
            if("2".equals(contractApplyBean.getContractType()) && TextUtils.isEmpty(contractApplyBean.getAdminName())){
                BaseActivity.show(context,R.string.oa_contract_admin);
                return false;
            }
            //对方单位名称
            if(TextUtils.isEmpty(contractApplyBean.getOtherUnitName())){
                BaseActivity.show(context,R.string.oa_contract_othername);
                return false;
            }
            //验证对方单位汉字的个数
            Matcher m3 = p2.matcher(contractApplyBean.getOtherUnitName());
            // The counterpart's unit name follows the same character and length rule as ours.
            boolean contract_othername = m3.matches() && contractApplyBean.getOtherUnitName().length() >= 2;
            // Inside this branch, the counterpart's contact name may be empty but not a single
            // character, and a non-empty counterpart mobile must match the phone pattern. The
            // amount and the reason are always required.
            if(contract_othername){
                // For type "2" the counterpart needs a tax number with the same length rule. When
                // our tax number is also given, the two must differ.
                if("2".equals(contractApplyBean.getContractType())){
                    //对方单位纳税人识别号
                    if(TextUtils.isEmpty(contractApplyBean.getOtherTaxNo())){
                        BaseActivity.show(context,R.string.oa_contract_othercode);
                        return false;
                    }
                    //纳税人识别号为10位或15至20位
                    if(contractApplyBean.getOtherTaxNo().length() != 10 && ( 15 > contractApplyBean.getOtherTaxNo().length() || contractApplyBean.getOtherTaxNo().length() > 20)){
                        BaseActivity.show(context,R.string.oa_contract_othercodenum);
                        return false;
                    }
                    //双方纳税人识别号不能一样
                    if(!TextUtils.isEmpty(contractApplyBean.getOurTaxNo()) && contractApplyBean.getOtherTaxNo().equals(contractApplyBean.getOurTaxNo())){
                        BaseActivity.show(context,R.string.oa_contract_ourothercode);
                        return false;
                    }
                }
                //对方单位负责人
                //验证对方单位负责人的姓名
                if(!TextUtils.isEmpty(contractApplyBean.getOtherEmpName()) && contractApplyBean.getOtherEmpName().length() == 1){
                    BaseActivity.show(context,R.string.oa_contract_otherempnamenum);
                    return false;
                }
                //对方单位负责人电话
                if("2".equals(contractApplyBean.getContractType()) && TextUtils.isEmpty(contractApplyBean.getOtherMobile())){
                    BaseActivity.show(context,R.string.oa_contract_otherempphone);
                    return false;
                }
                //验证对方单位负责人电话
                if(!TextUtils.isEmpty(contractApplyBean.getOtherMobile())){
                    Matcher m4 = p.matcher(contractApplyBean.getOtherMobile());
                    if(!m4.matches()){
                        BaseActivity.show(context,R.string.oa_contract_othphone);
                        return false;
                    }
                }

                //合同金额
                if(TextUtils.isEmpty(contractApplyBean.getAmount())){
                    BaseActivity.show(context,R.string.oa_contract_amt);
                    return false;
                }
                //申请事由
                if(TextUtils.isEmpty(content)){
                    BaseActivity.show(context,R.string.oa_contract_remark);
                    return false;
                }
                //审批人
                if(operator != null && !TextUtils.isEmpty(operator.getId())){
                    // An approver whose id is empty counts as none chosen. Its id is stored only
                    // here, after every other check has passed.
                    model.setApprover(operator.getId());
                }else{
                    AppUtils.showToast(context, "请选择审批人");
                    return false;
                }
            }else{
                // Reached when the counterpart name fails the character or length rule; the
                // failure for our own name is handled in the outer else.
                BaseActivity.show(context,R.string.oa_contract_chenkothername);
                return false;
            }
        }else{
            BaseActivity.show(context,R.string.oa_contract_chenkname);
            return false;
        }
        return true;
    }

    /**
     * Reports whether the user has entered anything worth keeping. It returns true at the first
     * non-empty field it checks, or when any attachment is present, and false when all are empty.
     * It also refreshes the model's bean from the view. The attachment list must not be null,
     * since its size is read.
     */
    public boolean hasAnyField(List<AttachFileBean> attachFileBeen) {
        ContractApplyBean contractApplyBean = view.getContractApply();
        model.setContractApplyBean(view.getContractApply());
        if(!TextUtils.isEmpty(contractApplyBean.getCode())){
            return true;
        }
        if(!TextUtils.isEmpty(contractApplyBean.getTypeName())){
            return true;
        }
        if(!TextUtils.isEmpty(contractApplyBean.getOtherMobile())){
            return true;
        }
        if(attachFileBeen.size() > 0){
            return true;
        }
        // The admin name and the counterpart tax number count only for contract type "2"; the
        // other fields count for every type.
        if("2".equals(contractApplyBean.getContractType()) && !TextUtils.isEmpty(contractApplyBean.getAdminName())){
            return true;
        }
        if(!TextUtils.isEmpty(contractApplyBean.getOtherUnitName())){
            return true;
        }
        if("2".equals(contractApplyBean.getContractType()) && !TextUtils.isEmpty(contractApplyBean.getOtherTaxNo())){
            return true;
        }
        if(!TextUtils.isEmpty(contractApplyBean.getOtherEmpName())){
            return true;
        }
        if("2".equals(contractApplyBean.getContractType()) && !TextUtils.isEmpty(contractApplyBean.getOtherMobile())){
            return true;
        }
        if(!TextUtils.isEmpty(contractApplyBean.getOtherMobile())){
            return true;
        }
        if(!TextUtils.isEmpty(contractApplyBean.getAmount())){
            return true;
        }
        if(!TextUtils.isEmpty(contractApplyBean.getRemark())){
            return true;
        }
        return false;
    }

    /**
     * Builds the submission from the model's bean and its stored approver, so validateContract
     * must have passed first. Source is fixed at "3" and applyFormType at "12". Like the other
     * requests, the reply goes to an observer on the main thread.
     */
    public void submitContract(Context context,
                               LinkedHashMap<String, String> contentMap,
                               EntryApplyNodeBean entryApplyNodeBean,
                               final List<AttachFileBean> attachFiles,List<AttachFileBean> delattachFiles,
                               JSONArray tempAttachmentList,int entryApplyComeIn) throws UnsupportedEncodingException {

        ContractApplyBean bean = model.getBean();
        FormParams formParams = new FormParams();
        formParams.addField("id", bean.getFormId());
        formParams.addField("companyId", bean.getCompanyId());
        formParams.addField("employeeId", bean.getEmployeeId());
        formParams.addField("operationId", model.getApprover());
        formParams.addField("carbonId", model.getCc());
        formParams.addField("source", "3");
        formParams.addField("remark", bean.getRemark());
        formParams.setFiles("file", model.getImages());
        formParams.addField("delFileIds", model.getDelFileIds());
        formParams.addField("delFileUrls", model.getDelFileUrls());
        formParams.addField("name", bean.getName());
        formParams.addField("applyFormType", "12");
        formParams.addField("formId", bean.getFormId());
        formParams.addField("code",bean.getCode());
        formParams.addField("typeName",bean.getTypeName());
        formParams.addField("ourUnitName",bean.getOurUnitName());
        formParams.addField("ourMobile",bean.getOurMobile());
        formParams.addField("amount",bean.getAmount());
        formParams.addField("isElec",bean.getIsElec());
        formParams.addField("otherUnitName",bean.getOtherUnitName());
        formParams.addField("otherMobile",bean.getOtherMobile());
        // The timestamp is sent only when the bean has a form id.
        if(!TextUtils.isEmpty(bean.getFormId())){
            formParams.addField("timestamp",bean.getTimeStamp());
        }

        // An attachment with no server id that is marked local ("1") is uploaded as a file under
        // its own name. Every other attachment is sent as a one-element JSON array under
        // contractAttachmentList, added once per attachment. Because the map is keyed by name, a
        // later local file with the same name replaces the earlier one.
        if(attachFiles != null && attachFiles.size() > 0){
            LinkedHashMap<String, File> files = new LinkedHashMap<>();
            for (AttachFileBean afb:attachFiles){
                if(TextUtils.isEmpty(afb.getId()) && "1".equals(afb.getIslocal())){
                    String fileName = afb.getName();
                    String filePath = afb.getUrl();
                    files.put(fileName,new File(filePath));
                }else{
                    JSONArray jsonArray = buildAttachmentJson(afb);
                    formParams.addField("contractAttachmentList",jsonArray.toString());
                }
            }
            // Called even when no attachment was local, in which case the map is empty.
            formParams.appendFiles("contractFile", files);
        }

        // Per-form fields from the caller are added after the fixed fields and the attachments.
        formParams.putAll(contentMap);
        if(tempAttachmentList != null){
            formParams.addField("tempAttachmentList",tempAttachmentList.toString());
        }
        // Only the id of the first deleted attachment is sent.
        if(delattachFiles != null && delattachFiles.size() > 0){
            formParams.addField("contractDelFileIds",delattachFiles.get(0).getId());
        }
        // Type "2" contracts also carry both tax numbers, the counterpart contact and the admin.
        if("2".equals(bean.getContractType())){
            formParams.addField("ourTaxNo",bean.getOurTaxNo());
            formParams.addField("otherTaxNo",bean.getOtherTaxNo());
            formParams.addField("otherEmpName",bean.getOtherEmpName());
            formParams.addField("adminId",bean.getAdminId());
            formParams.addField("adminName",bean.getAdminName());
            formParams.addField("remark",bean.getRemark());
        }
        if(entryApplyNodeBean != null){
            formParams.addField("flowId", entryApplyNodeBean.getFlowId());
            formParams.addField("nextItemId", entryApplyNodeBean.getItemId());
        }
        // The call runs on IO and ContractSubmitObserver handles its reply on the main thread. The
        // progress dialog needs the context to be an Activity.
        HttpClientFactory.getInstance().createOaService(true)
                .submitContractForm(HttpClientFactory.buildMultipartParts(formParams, formParams.getFiles(), ServerUrls.oaServerUrl))
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."), new ContractSubmitObserver(this, context)));
    }


    /**
     * Wraps one attachment's name, URLs and size in a JSON array holding a single object. If a put
     * throws, the trace is printed and the array is returned empty, because the object is added
     * only after every put has succeeded.
     */
    public JSONArray buildAttachmentJson(AttachFileBean afb) {
        JSONArray jsonArr = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("cName", afb.getName());
            jsonObj.put("fullurl", afb.getFullurl());
            jsonObj.put("cUrl", afb.getUrl());
            jsonObj.put("cSize", afb.getCSize());
            jsonArr.put(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArr;
    }

    /**
     * With no contract id nothing is requested: the callback gets false and no bean at once.
     * Otherwise ContractLoadObserver receives the reply, replaces this presenter's model and then
     * calls the same callback.
     */
    public void loadContract(Context context, String contractId, String companyId, final EmployeeInfoBean bean, final EntryApplyActivity.ContractApplyCallback callback) {
        if (contractId == null) {
            callback.onContractLoaded(false, null);
            return;
        }
        HttpClientFactory.getInstance().createOaService(true)
                .queryContract(contractId, companyId)
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."), new ContractLoadObserver(ContractPresenter.this, callback, contractId, bean)));
    }

    public static Logger getLogger(){
        return logger;
    }



  // ---- Entry detail screen (merged from ContractPresenter.2.java) ----

  // The detail screen half (the form's detail, built with an EntryPageView): its model and view.
  public IEntryDetailModel detailModel;
  /**
   * Detail-screen view; only the second constructor sets it.
   */
  public EntryPageView pageView;
  /**
   * Entry type given at construction. queryEntryDetail, cancelEntry, copyEntry and editEntry
   * branch on it; refreshView and buildApproveParams use the model's type instead.
   */
  public int type;
  
  /**
   * Leaves the form-half fields view and model null.
   */
  public ContractPresenter(EntryPageView view, int type)
  {
    this.pageView = view;
    this.type = type;
  }
  
  
  /**
   * Static accessors and setters let the callback classes read and replace the type and the detail
   * model. setModel and setType return the value they store.
   */
  public static int getType(ContractPresenter presenter)
  {
    return presenter.type;
  }
  
  /**
   * Lets a callback redraw the page after it has set the detail model.
   */
  public static void doRefreshView(ContractPresenter presenter)
  {
    presenter.refreshView();
  }
  
  public static EntryPageView getView(ContractPresenter presenter)
  {
    return presenter.pageView;
  }
  
  public static IEntryDetailModel getModel(ContractPresenter presenter)
  {
    return presenter.detailModel;
  }
  
  public static IEntryDetailModel setModel(ContractPresenter presenter, IEntryDetailModel model)
  {
    presenter.detailModel = model;
    return model;
  }
  
  public static int setType(ContractPresenter presenter, int type)
  {
    presenter.type = type;
    return type;
  }
  
  /**
   * Lets a callback start a fresh load of the entry information, for example after the type check.
   */
  public static void doLoadEntryDetail(ContractPresenter presenter, Context context, String entryId, EmployeeInfoBean employee, boolean refresh)
  {
    presenter.loadEntryDetail(context, entryId, employee, refresh);
  }
  
  /**
   * Loads a type 14 or 15 entry through the new reimbursement detail call, which takes a fixed "1"
   * argument. The refresh flag is sent as "1" when refresh is true and as "0" otherwise.
   * EntryDetailCallback receives the reply with the employee.
   */
  public void approveEntry(Context context, String entryId, EmployeeInfoBean employee, boolean refresh)
  {
    String refreshFlag = "0";
    if (refresh) {
      refreshFlag = "1";
    }
    HttpClientFactory.getInstance().createOaService(true, context).getNewReimburseDetail(entryId, employee.getEmployeeId(), employee.getCompanyId(), "1", refreshFlag).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "加载中..."), new EntryDetailCallback(this, context, employee)));
  }
  
  /**
   * Casts to EntryDetailModel, so a ClassCastException follows if a callback stored some other
   * IEntryDetailModel.
   */
  public EntryDetailModel getDetailModel()
  {
    return (EntryDetailModel)this.detailModel;
  }
  
  /**
   * Loads the entry information for the other types, with the same refresh flag mapping;
   * EntryDetailCallback2 receives the reply.
   */
  public final void loadEntryDetail(Context context, String entryId, EmployeeInfoBean employee, boolean refresh)
  {
    String refreshFlag = "0";
    if (refresh) {
      refreshFlag = "1";
    }
    HttpClientFactory.getInstance().createOaService(true, context).getApplicationInfo(entryId, employee.getEmployeeId(), employee.getCompanyId(), refreshFlag).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "加载中..."), new EntryDetailCallback2(this, context)));
  }
  
  public void queryEntryDetail(Context context, String entryId, EmployeeInfoBean employee, boolean refresh)
  {
    logger.debug("queryEntryDetail %s", new Object[] { entryId });
    // Types 14 and 15 are the new reimbursement forms, which are loaded differently.
    if ((this.type == 14) || (this.type == 15))
    {
      approveEntry(context, entryId, employee, refresh);
      return;
    }
    // The entry is checked first, with no progress dialog; EntryTypeCheckCallback is given the id,
    // the employee and the refresh flag so that it can continue the load.
    HttpClientFactory.getInstance().createOaService(true, context).checkEntry(entryId, employee.getEmployeeId(), employee.getCompanyId()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, null, new EntryTypeCheckCallback(this, context, entryId, employee, refresh)));
  }
  
  /**
   * Needs detailModel to be set. The parts common to every entry are pushed first. Then one
   * type-specific fragment is chosen by the model's type, not the presenter's type field, and then
   * the header is set. Type 7 gets its common-form fragment after the header, and types without a
   * branch here get no fragment. Buttons are set last.
   */
  public final void refreshView()
  {
    this.pageView.setAttachFiles(this.detailModel.getFileList(), this.detailModel.getImageList(), this.detailModel.getEmpName(), this.detailModel.getApplyTime());
    this.pageView.setReplyRecords(this.detailModel.getReplyRecordList());
    this.pageView.setOperationRecords(this.detailModel.getOperationRecordList());
    this.pageView.setPic(this.detailModel.getPic());
    this.pageView.setLinkedProcess(this.detailModel.getLinkedProcess());
    this.pageView.setCheckFlow(this.detailModel.getFlowType());
    this.pageView.setDelFlag(this.detailModel.isDelete());
    int entryType = this.detailModel.getType();
    String titleAsTxt = this.detailModel.getTitleAsTxt();
    // Forwarding uses the applicant's name and id with the forward title and the remark.
    this.pageView.setForward(this.detailModel.getEmpName(), this.detailModel.getTitleAsForward(), this.detailModel.getRemark(), this.detailModel.getEmpId());
    // The detail fragment shown depends on the entry type.
    if (1 == entryType) {
      this.pageView.setLeaveFragment(this.detailModel.getLeaveApplicationList(), this.detailModel.getLeaveApplicationDatas(), this.detailModel.getMainCcNames(), this.detailModel.getRemark(), this.detailModel.getHasLeaveDetailAuth(), this.detailModel.getFormId(), this.detailModel.getEmpId(), this.detailModel.getStatus());
    } else if (2 == entryType) {
      this.pageView.setReimburseFragment(this.detailModel.getReimbursemenList(), this.detailModel.getSumTotal(), this.detailModel.getMainCcNames(), this.detailModel.getRemark(), this.detailModel.getReimTravelList(), this.detailModel.getIreimtype(), this.detailModel.getTravelers(), this.detailModel.getTravelerNum(), this.detailModel.getSubsidy(), this.detailModel.getTravelAccommodation(), this.detailModel.getLinkedInvoice(), this.detailModel.getEmpId(), this.detailModel.getReimType(), this.detailModel.getFeeList(), this.detailModel.getOutTravelList(), this.detailModel.getOtherRbList());
    } else if (3 == entryType) {
      this.pageView.setBusinessFragment(this.detailModel.getTravelList(), this.detailModel.getTravelTravelers(), this.detailModel.getRemark(), this.detailModel.getMainCcNames(), this.detailModel.getTravelTimeRange());
    } else if (4 == entryType) {
      this.pageView.setLeonFragment(this.detailModel.getEmpName(), this.detailModel.getLeonAmt(), this.detailModel.getMainCcNames(), this.detailModel.getRemark());
    } else if (5 == entryType) {
      this.pageView.setOfficeFragment(this.detailModel.getOfficeList(), this.detailModel.getRemark(), this.detailModel.getMainCcNames(), this.detailModel.getOfficeAllNum());
    } else if (6 == entryType) {
      this.pageView.setOWorkDetailFragment(this.detailModel.getOvertime(), this.detailModel.getOWorkDetailList(), this.detailModel.getMainCcNames(), this.detailModel.getRemark());
    } else if (11 == entryType) {
      this.pageView.setOutBusinessDetailFragment(this.detailModel.getMinSum(), this.detailModel.getOutBusinessDetailList(), this.detailModel.getMainCcNames(), this.detailModel.getRemark());
    } else if (8 == entryType) {
      this.pageView.setPayFragment(this.detailModel.getPayList(), this.detailModel.getMainCcNames(), this.detailModel.getRemark(), this.detailModel.getFeeList());
    } else if (9 == entryType) {
      this.pageView.setAttendErrorFragment(this.detailModel.getAttenApplicationList(), this.detailModel.getMainCcNames(), this.detailModel.getRemark(), this.detailModel.getHasAbnormalAuth(), this.detailModel.getEmpId());
    } else if (10 == entryType) {
      this.pageView.setInvoceFragment(this.detailModel.getAdvanceInvoiceList(), this.detailModel.getRemark(), this.detailModel.getMainCcNames(), this.detailModel.getTotalBillAmount(), this.detailModel.getTotalBillTaxAmount());
    } else if (12 == entryType) {
      this.pageView.setContractFragment(this.detailModel.getContractDetailList(), this.detailModel.getRemark(), this.detailModel.getMainCcNames(), this.detailModel.getContractFile(), this.detailModel.getStatus());
    } else if (13 == entryType) {
      this.pageView.setCostFragment(this.detailModel.getFeeName(), this.detailModel.getFeeAmount(), this.detailModel.getMainCcNames(), this.detailModel.getRemark(), this.detailModel.getFeeList());
    } else if (14 == entryType) {
      // Types 14 and 15 share one fragment, with the model's type passed along as an argument.
      this.pageView.setNewReimburseFragment(this.detailModel.getReimDetailList(), this.detailModel.getReimbursemenTotal(), this.detailModel.getMainCcNames(), this.detailModel.getRemark(), this.detailModel.getType(), this.detailModel.getFormTypeName());
    } else if (15 == entryType) {
      this.pageView.setNewReimburseFragment(this.detailModel.getReimDetailList(), this.detailModel.getReimbursemenTotal(), this.detailModel.getMainCcNames(), this.detailModel.getRemark(), this.detailModel.getType(), this.detailModel.getFormTypeName());
    }
    // The header's second title is the model's title placed into the fixed format string.
    this.pageView.setHeader(this.detailModel.getUserHeader(), titleAsTxt, String.format("我的%s", this.detailModel.getTitle()), this.detailModel.getApplyTime(), this.detailModel.getStatus(), this.detailModel.getStatusColor(), this.detailModel.getEmpId());
    if (7 == entryType) {
      // The form type is shown wrapped in parentheses; a type of X becomes "(X)".
      this.pageView.setCmFormFragment(this.detailModel.getRemark(), this.detailModel.getMainCcNames(), "(" + this.detailModel.getCmFormType() + ")");
    }
    this.pageView.setButtons(this.detailModel.getMainButtens());
  }
  
  /**
   * Snapshots the entry's ids, timestamp and types into an EntryBean. It then opens the approval
   * screen for a result, with ApproveIdea_changed as the request code and the per-type figures
   * from buildApproveParams.
   */
  public void approveIdea(Context context, EmployeeInfoBean employee, int approveType)
  {
    EntryBean entryBean = new EntryBean(this.detailModel.getEmpId(), this.detailModel.getFormId(), this.detailModel.getMainTimestamp(), this.detailModel.getType(), this.detailModel.getIreimtype(), this.detailModel.getFlowType());
    ApproveModel approveModel = new ApproveModel(entryBean, employee, this.detailModel, approveType);
    ((Activity)context).startActivityForResult(ApproveIdeaActV2.createIntent(context, approveModel, employee, buildApproveParams(this.detailModel.getType()), approveType), EntryDetailActivity.ApproveIdea_changed);
  }
  
  // Collects the key figures of the entry that the approval screen shows, by entry type.
  public final FormParams buildApproveParams(int entryType)
  {
    // Keys are chosen by the model's type. Each case returns at once: type -1 shares type 2's
    // keys, types 14 and 15 share theirs, and any other type gets empty params.
    FormParams params = new FormParams();
    switch (entryType)
    {
      case 4:
        params.put("borrowingAmount", this.detailModel.getLeonAmt());
        return params;
      case 10:
        params.put("billingAmount", this.detailModel.getTotalBillAmount());
        return params;
      case 1:
        params.put("leaveName", this.detailModel.getLeaveName());
        params.put("leaveDates", this.detailModel.getLeaveDates());
        return params;
      case -1:
      case 2:
        params.put("reimAmount", this.detailModel.getSumTotal());
        params.put("reimName", this.detailModel.getReimName());
        return params;
      case 7:
        params.put("commonType", this.detailModel.getCmFormType());
        return params;
      case 8:
      {
        String payTotal;
        // The first pay item's total has its commas removed and is passed through BigDecimal, so
        // "1,234.50" becomes "1234.50". An empty total gives an empty string, and a non-numeric
        // one throws NumberFormatException. The pay list needs at least one item.
        if (!AppUtils.isEmpty(this.detailModel.getPayList().get(0).getPaytotal())) {
          payTotal = this.detailModel.getPayList().get(0).getPaytotal().replaceAll(",", "");
        } else {
          payTotal = "";
        }
        params.put("payAmount", !AppUtils.isEmpty(payTotal) ? "" + new BigDecimal(payTotal) : "");
        params.put("payName", this.detailModel.getPayName());
        return params;
      }
      case 12:
        // Reads only the first contract detail, so that list needs at least one item.
        params.put("contractType", this.detailModel.getContractDetailList().get(0).getTypeName());
        params.put("contractAmount", "" + this.detailModel.getContractDetailList().get(0).getAmount());
        return params;
      case 13:
        params.put("feeAmount", this.detailModel.getFeeAmount());
        params.put("feeName", this.detailModel.getFeeName());
        return params;
      case 14:
      case 15:
        params.put("reimAmount", this.detailModel.getReimbursemenTotal());
        params.put("reimName", this.detailModel.getFormTypeName());
        return params;
      default:
        return params;
    }
  }
  
  /**
   * Opens the reply screen for a result with the form id, image count and type taken from the
   * detail model.
   */
  public void approveReply(Context context, String entryId, EmployeeInfoBean employee, String replyId, String replyName)
  {
    ((Activity)context).startActivityForResult(ApproveReplyAct.createIntent(context, entryId, employee, replyId, replyName, this.detailModel.getFormId(), this.detailModel.getImageCount(), this.detailModel.getType()), EntryDetailActivity.ApproveIdea_changed);
  }
  
  /**
   * Types 14 and 15 go to cancelEntry2. Other types send source "3" with the model's type and
   * timestamp, and CancelApplyCallback receives the reply.
   */
  public void cancelEntry(Context context, String entryId, EmployeeInfoBean employee)
  {
    if ((this.type == 14) || (this.type == 15))
    {
      cancelEntry2(context, entryId, employee);
      return;
    }
    logger.debug("cancelEntry %s", new Object[] { entryId });
    HttpClientFactory.getInstance().createOaService(true).cancelEntry(entryId, employee.getEmployeeId(), employee.getCompanyId(), "3", String.valueOf(this.detailModel.getType()), this.detailModel.getMainTimestamp()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "取消中..."), new CancelApplyCallback(this, context, entryId)));
  }
  
  /**
   * Cancels through the new reimbursement call; ApproveCallback receives the reply with the entry
   * id and the employee.
   */
  public void cancelEntry2(Context context, String entryId, EmployeeInfoBean employee)
  {
    logger.debug("cancelEntry %s", new Object[] { entryId });
    HttpClientFactory.getInstance().createOaService(true).cancelNewReimburse(entryId, employee.getEmployeeId(), employee.getEmployeeId(), employee.getCompanyId(), "3", String.valueOf(this.detailModel.getType()), this.detailModel.getMainTimestamp()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "取消中..."), new ApproveCallback(this, context, entryId, employee)));
  }
  
  /**
   * Nothing is deleted until the positive button is pressed, which runs DeleteEntryListener. The
   * negative button goes to EntryDetailDismissListener.
   */
  public void confirmDelete(Context context, EmployeeInfoBean employee, String entryId)
  {
    CustomDialog.Builder builder = new CustomDialog.Builder(context);
    builder.setMessage("流程删除不可恢复，确认删除？");
    builder.setPositiveButton("确定", new DeleteEntryListener(this, employee, entryId, context));
    builder.setNegativeButton("取消", new EntryDetailDismissListener(this));
    builder.createSimple().show();
  }
  
  /**
   * Sends the entry to the cc ids with its apply type and remark. Both are read through
   * getDetailModel's cast, so the detail model must be an EntryDetailModel.
   */
  public void copyEntry(Context context, String entryId, EmployeeInfoBean employee, String ccIds)
  {
    if ((this.type == 14) || (this.type == 15))
    {
      copyEntry2(context, entryId, employee, ccIds);
      return;
    }
    logger.debug("copyEntry %s", new Object[] { entryId });
    HttpClientFactory.getInstance().createOaService(true).copyEntry(entryId, employee.getEmployeeId(), employee.getCompanyId(), ccIds, "3", getDetailModel().getApplytype(), getDetailModel().getRemark()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "抄送中..."), new CcCallback(this, context)));
  }
  
  /**
   * Sends only the company, source "3" and the model's current timestamp, with no cc ids;
   * CcCallback receives the reply.
   */
  public void copyEntryWithTimestamp(Context context, String entryId, EmployeeInfoBean employee)
  {
    logger.debug("copyEntry %s", new Object[] { entryId });
    HttpClientFactory.getInstance().createOaService(true).copyEntryWithTimestamp(entryId, employee.getCompanyId(), "3", this.detailModel.getMainTimestamp()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "抄送中..."), new CcCallback(this, context)));
  }
  
  /**
   * The new reimbursement variant also sends the timestamp and the applicant's id, and
   * ApplyCallback receives the reply instead of CcCallback.
   */
  public void copyEntry2(Context context, String entryId, EmployeeInfoBean employee, String ccIds)
  {
    logger.debug("copyEntry %s", new Object[] { entryId });
    HttpClientFactory.getInstance().createOaService(true).copyNewReimburse(entryId, employee.getEmployeeId(), employee.getCompanyId(), ccIds, "3", getDetailModel().getApplytype(), getDetailModel().getRemark(), this.detailModel.getMainTimestamp(), this.detailModel.getEmpId()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "抄送中..."), new ApplyCallback(this, context, entryId, employee)));
  }
  
  /**
   * Deletes with no progress dialog; PayeeInfoCallback2 receives the reply. confirmDelete's
   * positive button leads here through its listener.
   */
  public void deleteEntry(Context context, EmployeeInfoBean employee, String entryId)
  {
    HttpClientFactory.getInstance().createOaService(true).deleteEntry(employee.getCompanyId(), employee.getEmployeeId(), entryId).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, null, new PayeeInfoCallback2(this, context)));
  }
  
  /**
   * Opens the apply screen with the model's type, form id and timestamp, using GoFinish as the
   * request code. Types 14 and 15 also pass a NewReimburseModel built from the detail model.
   */
  public void editEntry(Context context, EmployeeInfoBean employee)
  {
    if ((this.type == 14) || (this.type == 15))
    {
      editNewReimburse(context, employee);
      return;
    }
    ((Activity)context).startActivityForResult(EntryApplyActivity.createIntent(context, this.detailModel.getType(), employee, this.detailModel.getFormId(), this.detailModel.getMainTimestamp(), null), EntryDetailActivity.GoFinish);
  }
  
  public void editNewReimburse(Context context, EmployeeInfoBean employee)
  {
    ((Activity)context).startActivityForResult(EntryApplyActivity.createIntent(context, this.detailModel.getType(), employee, this.detailModel.getFormId(), this.detailModel.getMainTimestamp(), null, new NewReimburseModel(this.detailModel)), EntryDetailActivity.GoFinish);
  }
  
  /**
   * Loads the employee's reimbursement configuration, which GoApplyCallback receives.
   */
  public void loadEntryState(Context context, EmployeeInfoBean employee)
  {
    HttpClientFactory.getInstance().createOaService(true).getMyReimbursementConfig(employee.getEmployeeId(), employee.getCompanyId()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "加载中..."), new GoApplyCallback(this, context)));
  }
  
  /**
   * Applies a state response to the model and the page: records, cc counts, status, buttons and
   * timestamp. It then optionally replaces the leave or reimbursement lists and finally broadcasts
   * the changed entry on EventBus. The leave and reimbursement steps depend on the model's type
   * and on which lists are non-null.
   */
  public void refreshStateView(Context context, JSONObject jsonObject, ArrayList<LeaveApplicationBean> leaveList, ArrayList<ReimbursemenBean> reimburseList, ArrayList<ReimTravelBean> travelList)
  {
    logger.debug("refreshStateView -->  jsonObject:%d | , ", new Object[] { jsonObject });
    // Record parsing is wrapped so that a malformed record only prints its trace; the status,
    // buttons and broadcast below still run.
    try
    {
      String operationRecord = jsonObject.optString("operationRecord");
      Gson gson = new Gson();
      // Gson needs the type tokens to build typed lists and beans from the JSON strings.
      ArrayList operationRecords = (ArrayList)gson.fromJson(operationRecord, new OperationRecordListToken(this).getType());
      this.detailModel.setOperationRecordList(operationRecords);
      if (jsonObject.has("copyRecord"))
      {
        CopyRecordBean copyRecord = (CopyRecordBean)gson.fromJson(jsonObject.optString("copyRecord"), new CopyRecordTypeToken(this).getType());
        // The cc summary is built from the department and colleague counts. It is written to both
        // the page and the model so that later redraws keep it.
        this.pageView.refreshCopyRecord(copyRecord.getIccDeptNum() + "个部门, " + copyRecord.getIccEmpNum() + "个同事");
        this.detailModel.setMainCcNames(copyRecord.getIccDeptNum() + "个部门, " + copyRecord.getIccEmpNum() + "个同事");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // A missing statues key gives 0 through optInt. The same code is used for the status
    // description in the broadcast.
    int statues = jsonObject.optInt("statues");
    this.detailModel.setStatues(statues);
    this.detailModel.setButtens(jsonObject.optString("buttens"));
    this.detailModel.setMainTimestamp(jsonObject.optString("timestamp"));
    // Buttons and the header state are redrawn from the model right after it is updated.
    this.pageView.setButtons(this.detailModel.getMainButtens());
    this.pageView.setHeaderState(this.detailModel.getStatus(), this.detailModel.getStatusColor());
    // The leave list is replaced only for type 1 with a non-null list, and its count comes from
    // the datas key.
    if ((this.detailModel.getType() == 1) && (leaveList != null))
    {
      this.detailModel.setLeaveApplicationList(leaveList);
      this.detailModel.setLeaveApplicationDatas(jsonObject.optInt("datas"));
      this.pageView.setLeaveFragment(this.detailModel.getLeaveApplicationList(), this.detailModel.getLeaveApplicationDatas(), this.detailModel.getMainCcNames(), this.detailModel.getRemark(), this.detailModel.getHasLeaveDetailAuth(), this.detailModel.getFormId(), this.detailModel.getEmpId(), this.detailModel.getStatus());
    }
    // The check total is the sum of every checked amount across both lists, formatted to two
    // places, for example 10.5 + 3 = "13.50". An empty amount counts as 0; one that is not
    // numeric throws NumberFormatException.
    if ((this.detailModel.getType() == 2) && (reimburseList != null) && (travelList != null))
    {
      double d = 0.0D;
      for (int i = 0; i < reimburseList.size(); i++) {
        if (!TextUtils.isEmpty(reimburseList.get(i).getCheckamt())) d += Double.parseDouble(reimburseList.get(i).getCheckamt());
      }
      for (int i = 0; i < travelList.size(); i++) {
        if (!TextUtils.isEmpty(travelList.get(i).getCheckamt())) d += Double.parseDouble(travelList.get(i).getCheckamt());
      }
      DecimalFormat format = new DecimalFormat("0.00");
      // The formatted total is stored before both lists are replaced and the reimbursement
      // fragment is redrawn.
      this.detailModel.setReimCheckTotal("" + format.format(d));
      this.detailModel.setReimbursemenList(reimburseList);
      this.detailModel.setReimTravelList(travelList);
      this.pageView.setReimburseFragment(this.detailModel.getReimbursemenList(), this.detailModel.getSumTotal(), this.detailModel.getMainCcNames(), this.detailModel.getRemark(), this.detailModel.getReimTravelList(), this.detailModel.getIreimtype(), this.detailModel.getTravelers(), this.detailModel.getTravelerNum(), this.detailModel.getSubsidy(), this.detailModel.getTravelAccommodation(), this.detailModel.getLinkedInvoice(), this.detailModel.getEmpId(), this.detailModel.getReimType(), this.detailModel.getFeeList(), this.detailModel.getOutTravelList(), this.detailModel.getOtherRbList());
    }
    // The broadcast carries an EntryBean built from the same JSON, with the status description
    // filled in, under the entry-changed action name.
    EntryBean entryBean = new EntryBean(jsonObject);
    entryBean.setApplystatus_des(ApplyStatusType.getByCode(statues).getDescription());
    EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_changed.broadcast", entryBean));
  }

}
