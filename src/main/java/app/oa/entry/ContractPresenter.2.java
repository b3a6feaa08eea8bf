package app.oa.entry;

import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.ReimTravelBean;
import com.jalverix.quarolor.bean.enums.ApplyStatusType;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.ApproveIdeaActV2;
import com.jalverix.quarolor.oa.activity.ApproveReplyAct;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ContractBean;
import com.jalverix.quarolor.oa.bean.entrydetail.CopyRecordBean;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveApplicationBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ReimbursemenBean;
import com.jalverix.quarolor.oa.bean.pack.PayInfoBean;
import com.jalverix.quarolor.oa.model.ApproveModel;
import com.jalverix.quarolor.oa.model.EntryDetailModel;
import com.jalverix.quarolor.oa.model.NewReimburseModel;
import com.jalverix.quarolor.oa.model.impl.IEntryDetailModel;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.home.popup.CustomDialog;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.EntryPageView;
import app.oa.event.EntryResult;
import app.util2.AppUtils;
import logging.Logger;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the entry detail screen: loads an entry, pushes the model's fields into the view,
 * and starts approve, reply, cancel, copy, delete and edit actions. The model is null until a load
 * callback sets it, so every method that reads it must run after a successful load.
 */
public class ContractPresenter
{
  public static Logger logger = Logger.getLogger(ContractPresenter.class);
  public IEntryDetailModel model;
  public EntryPageView view;
  public int type;
  
  public ContractPresenter(EntryPageView view, int type)
  {
    this.view = view;
    this.type = type;
  }
  
  // Accessors used by the callback classes of this package.
  public static Logger getLogger()
  {
    return logger;
  }
  
  /**
   * Static accessors let the callback classes reach the presenter's fields without holding their
   * own copies.
   */
  public static int getType(ContractPresenter presenter)
  {
    return presenter.type;
  }
  
  public static void doRefreshView(ContractPresenter presenter)
  {
    presenter.refreshView();
  }
  
  public static EntryPageView getView(ContractPresenter presenter)
  {
    return presenter.view;
  }
  
  public static IEntryDetailModel getModel(ContractPresenter presenter)
  {
    return presenter.model;
  }
  
  public static IEntryDetailModel setModel(ContractPresenter presenter, IEntryDetailModel model)
  {
    presenter.model = model;
    return model;
  }
  
  public static int setType(ContractPresenter presenter, int type)
  {
    presenter.type = type;
    return type;
  }
  
  public static void doLoadEntryDetail(ContractPresenter presenter, Context context, String entryId, EmployeeInfoBean employee, boolean refresh)
  {
    presenter.loadEntryDetail(context, entryId, employee, refresh);
  }
  
  /**
   * Loads a type 14 or 15 entry through the new reimbursement detail call. The refresh flag goes
   * to the server as "1" or "0", and the fixed "1" before it is always sent.
   */
  public void approveEntry(Context context, String entryId, EmployeeInfoBean employee, boolean refresh)
  {
    String str = "0";
    if (refresh) {
      str = "1";
    }
    HttpClientFactory.getInstance().createOaService(true, context).getNewReimburseDetail(entryId, employee.getEmployeeId(), employee.getCompanyId(), "1", str).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "加载中..."), new NewReimburseDetailCallback(this, context, employee)));
  }
  
  public EntryDetailModel getDetailModel()
  {
    return (EntryDetailModel)this.model;
  }
  
  /**
   * Loads the detail of any other entry type. The refresh flag goes as "1" or "0", and a progress
   * dialog shows until the call ends.
   */
  public final void loadEntryDetail(Context context, String entryId, EmployeeInfoBean employee, boolean refresh)
  {
    String str = "0";
    if (refresh) {
      str = "1";
    }
    HttpClientFactory.getInstance().createOaService(true, context).getEntryDetail(entryId, employee.getEmployeeId(), employee.getCompanyId(), str).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "加载中..."), new EntryDetailCallback(this, context)));
  }
  
  /**
   * Entry point for loading. Types 14 and 15 skip the type check and load at once. Any other type
   * is first checked with no progress dialog, and EntryTypeCheckCallback carries entryId, employee
   * and refresh forward for the next load.
   */
  public void queryEntryDetail(Context context, String entryId, EmployeeInfoBean employee, boolean refresh)
  {
    logger.debug("queryEntryDetail %s", new Object[] { entryId });
    // Types 14 and 15 are the new reimbursement forms, which are loaded differently.
    if ((this.type == 14) || (this.type == 15))
    {
      approveEntry(context, entryId, employee, refresh);
      return;
    }
    HttpClientFactory.getInstance().createOaService(true, context).checkEntry(entryId, employee.getEmployeeId(), employee.getCompanyId()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, null, new EntryTypeCheckCallback(this, context, entryId, employee, refresh)));
  }
  
  /**
   * Pushes the whole model into the view and must run only after the model is set. Shared parts go
   * first, then the type-specific fragment, then the header and buttons. A type with no branch,
   * such as 7 before its own step or an unknown code, gets no fragment here.
   */
  public final void refreshView()
  {
    this.view.setAttachFiles(this.model.getFileList(), this.model.getImageList(), this.model.getEmpName(), this.model.getApplyTime());
    this.view.setReplyRecords(this.model.getReplyRecordList());
    this.view.setOperationRecords(this.model.getOperationRecordList());
    this.view.setPic(this.model.getPic());
    this.view.setLinkedProcess(this.model.getLinkedProcess());
    this.view.setCheckFlow(this.model.getFlowType());
    this.view.setDelFlag(this.model.isDelete());
    int entryType = this.model.getType();
    String titleAsTxt = this.model.getTitleAsTxt();
    this.view.setForward(this.model.getEmpName(), this.model.getTitleAsForward(), this.model.getRemark(), this.model.getEmpId());
    // The detail fragment shown depends on the entry type.
    if (1 == entryType) {
      this.view.setLeaveFragment(this.model.getLeaveApplicationList(), this.model.getLeaveApplicationDatas(), this.model.getMainCcNames(), this.model.getRemark(), this.model.getHasLeaveDetailAuth(), this.model.getFormId(), this.model.getEmpId(), this.model.getStatus());
    } else if (2 == entryType) {
      this.view.setReimburseFragment(this.model.getReimbursemenList(), this.model.getSumTotal(), this.model.getMainCcNames(), this.model.getRemark(), this.model.getReimTravelList(), this.model.getIreimtype(), this.model.getTravelers(), this.model.getTravelerNum(), this.model.getSubsidy(), this.model.getTravelAccommodation(), this.model.getLinkedInvoice(), this.model.getEmpId(), this.model.getReimType(), this.model.getFeeList(), this.model.getOutTravelList(), this.model.getOtherRbList());
    } else if (3 == entryType) {
      this.view.setBusinessFragment(this.model.getTravelList(), this.model.getTravelTravelers(), this.model.getRemark(), this.model.getMainCcNames(), this.model.getTravelTimeRange());
    } else if (4 == entryType) {
      this.view.setLeonFragment(this.model.getEmpName(), this.model.getLeonAmt(), this.model.getMainCcNames(), this.model.getRemark());
    } else if (5 == entryType) {
      this.view.setOfficeFragment(this.model.getOfficeList(), this.model.getRemark(), this.model.getMainCcNames(), this.model.getOfficeAllNum());
    } else if (6 == entryType) {
      this.view.setOWorkDetailFragment(this.model.getOvertime(), this.model.getOWorkDetailList(), this.model.getMainCcNames(), this.model.getRemark());
    } else if (11 == entryType) {
      this.view.setOutBusinessDetailFragment(this.model.getMinSum(), this.model.getOutBusinessDetailList(), this.model.getMainCcNames(), this.model.getRemark());
    } else if (8 == entryType) {
      this.view.setPayFragment(this.model.getPayList(), this.model.getMainCcNames(), this.model.getRemark(), this.model.getFeeList());
    } else if (9 == entryType) {
      this.view.setAttendErrorFragment(this.model.getAttenApplicationList(), this.model.getMainCcNames(), this.model.getRemark(), this.model.getHasAbnormalAuth(), this.model.getEmpId());
    } else if (10 == entryType) {
      this.view.setInvoceFragment(this.model.getAdvanceInvoiceList(), this.model.getRemark(), this.model.getMainCcNames(), this.model.getTotalBillAmount(), this.model.getTotalBillTaxAmount());
    } else if (12 == entryType) {
      this.view.setContractFragment(this.model.getContractDetailList(), this.model.getRemark(), this.model.getMainCcNames(), this.model.getContractFile(), this.model.getStatus());
    } else if (13 == entryType) {
      this.view.setCostFragment(this.model.getFeeName(), this.model.getFeeAmount(), this.model.getMainCcNames(), this.model.getRemark(), this.model.getFeeList());
    } else if (14 == entryType) {
      this.view.setNewReimburseFragment(this.model.getReimDetailList(), this.model.getReimbursemenTotal(), this.model.getMainCcNames(), this.model.getRemark(), this.model.getType(), this.model.getFormTypeName());
    } else if (15 == entryType) {
      this.view.setNewReimburseFragment(this.model.getReimDetailList(), this.model.getReimbursemenTotal(), this.model.getMainCcNames(), this.model.getRemark(), this.model.getType(), this.model.getFormTypeName());
    }
    // The header title is "我的" plus the model title, for example "我的报销" for a title of "报销".
    this.view.setHeader(this.model.getUserHeader(), titleAsTxt, String.format("我的%s", this.model.getTitle()), this.model.getApplyTime(), this.model.getStatus(), this.model.getStatusColor(), this.model.getEmpId());
    // Type 7 gets its fragment after the header, unlike the other types. The form type is wrapped
    // in brackets, for example "(会议)".
    if (7 == entryType) {
      this.view.setCmFormFragment(this.model.getRemark(), this.model.getMainCcNames(), "(" + this.model.getCmFormType() + ")");
    }
    this.view.setButtons(this.model.getMainButtens());
  }
  
  /**
   * Opens the approval screen with the entry's identity, timestamp and key figures. The result
   * comes back under ApproveIdea_changed.
   */
  public void approveIdea(Context context, EmployeeInfoBean employee, int approveType)
  {
    EntryBean entryBean = new EntryBean(this.model.getEmpId(), this.model.getFormId(), this.model.getMainTimestamp(), this.model.getType(), this.model.getIreimtype(), this.model.getFlowType());
    ApproveModel approveModel = new ApproveModel(entryBean, employee, this.model, approveType);
    ((Activity)context).startActivityForResult(ApproveIdeaActV2.createIntent(context, approveModel, employee, buildApproveParams(this.model.getType()), approveType), EntryDetailActivity.ApproveIdea_changed);
  }
  
  // Collects the key figures of the entry that the approval screen shows, by entry type.
  public final FormParams buildApproveParams(int entryType)
  {
    FormParams params = new FormParams();
    switch (entryType)
    {
      case 4:
        params.put("borrowingAmount", this.model.getLeonAmt());
        return params;
      case 10:
        params.put("billingAmount", this.model.getTotalBillAmount());
        return params;
      case 1:
        params.put("leaveName", this.model.getLeaveName());
        params.put("leaveDates", this.model.getLeaveDates());
        return params;
      case -1:
      case 2:
        params.put("reimAmount", this.model.getSumTotal());
        params.put("reimName", this.model.getReimName());
        return params;
      case 7:
        params.put("commonType", this.model.getCmFormType());
        return params;
      // Only the first pay record counts, so the pay list must not be empty. Thousands separators
      // are removed before BigDecimal parses the value, for example "1,234.50" becomes "1234.50".
      // An empty or missing total is sent as "". Text that still is not numeric after this throws
      // NumberFormatException.
      case 8:
      {
        String payTotal;
        if (!AppUtils.isEmpty(((PayInfoBean)this.model.getPayList().get(0)).getPaytotal())) {
          payTotal = ((PayInfoBean)this.model.getPayList().get(0)).getPaytotal().replaceAll(",", "");
        } else {
          payTotal = "";
        }
        params.put("payAmount", !AppUtils.isEmpty(payTotal) ? "" + new BigDecimal(payTotal) : "");
        params.put("payName", this.model.getPayName());
        return params;
      }
      // Only the first contract record is used, and the list must hold at least one.
      case 12:
        params.put("contractType", ((ContractBean)this.model.getContractDetailList().get(0)).getTypeName());
        params.put("contractAmount", "" + ((ContractBean)this.model.getContractDetailList().get(0)).getAmount());
        return params;
      case 13:
        params.put("feeAmount", this.model.getFeeAmount());
        params.put("feeName", this.model.getFeeName());
        return params;
      case 14:
      case 15:
        params.put("reimAmount", this.model.getReimbursemenTotal());
        params.put("reimName", this.model.getFormTypeName());
        return params;
      default:
        return params;
    }
  }
  
  /**
   * The reply screen also reports back under ApproveIdea_changed, so the activity handles a reply
   * the same way as an approval.
   */
  public void approveReply(Context context, String entryId, EmployeeInfoBean employee, String replyId, String replyName)
  {
    ((Activity)context).startActivityForResult(ApproveReplyAct.createIntent(context, entryId, employee, replyId, replyName, this.model.getFormId(), this.model.getImageCount(), this.model.getType()), EntryDetailActivity.ApproveIdea_changed);
  }
  
  /**
   * Types 14 and 15 cancel through their own call. The others send the entry type and the stored
   * timestamp with the request.
   */
  public void cancelEntry(Context context, String entryId, EmployeeInfoBean employee)
  {
    if ((this.type == 14) || (this.type == 15))
    {
      cancelEntry2(context, entryId, employee);
      return;
    }
    logger.debug("cancelEntry %s", new Object[] { entryId });
    HttpClientFactory.getInstance().createOaService(true).cancelEntry(entryId, employee.getEmployeeId(), employee.getCompanyId(), "3", String.valueOf(this.model.getType()), this.model.getMainTimestamp()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "取消中..."), new CancelEntryCallback(this, context, entryId)));
  }
  
  public void cancelEntry2(Context context, String entryId, EmployeeInfoBean employee)
  {
    logger.debug("cancelEntry %s", new Object[] { entryId });
    // The employee id is passed twice, in two separate argument positions of this call.
    HttpClientFactory.getInstance().createOaService(true).cancelNewReimburse(entryId, employee.getEmployeeId(), employee.getEmployeeId(), employee.getCompanyId(), "3", String.valueOf(this.model.getType()), this.model.getMainTimestamp()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "取消中..."), new CancelNewReimburseCallback(this, context, entryId, employee)));
  }
  
  /**
   * Deleting cannot be undone, so it asks for confirmation first. Only the positive button sends
   * the delete.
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
   * Types 14 and 15 use their own copy call. The others need the model to be an EntryDetailModel,
   * because getDetailModel casts it.
   */
  public void copyEntry(Context context, String entryId, EmployeeInfoBean employee, String ccIds)
  {
    if ((this.type == 14) || (this.type == 15))
    {
      copyEntry2(context, entryId, employee, ccIds);
      return;
    }
    logger.debug("copyEntry %s", new Object[] { entryId });
    HttpClientFactory.getInstance().createOaService(true).copyEntry(entryId, employee.getEmployeeId(), employee.getCompanyId(), ccIds, "3", getDetailModel().getApplytype(), getDetailModel().getRemark()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "抄送中..."), new CopyEntryDetailCallback(this, context)));
  }
  
  public void copyEntryWithTimestamp(Context context, String entryId, EmployeeInfoBean employee)
  {
    logger.debug("copyEntry %s", new Object[] { entryId });
    HttpClientFactory.getInstance().createOaService(true).copyEntryWithTimestamp(entryId, employee.getCompanyId(), "3", this.model.getMainTimestamp()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "抄送中..."), new CopyEntryWithTimestampCallback(this, context)));
  }
  
  public void copyEntry2(Context context, String entryId, EmployeeInfoBean employee, String ccIds)
  {
    logger.debug("copyEntry %s", new Object[] { entryId });
    // Unlike copyEntry, this call also sends the timestamp and the applicant's id.
    HttpClientFactory.getInstance().createOaService(true).copyNewReimburse(entryId, employee.getEmployeeId(), employee.getCompanyId(), ccIds, "3", getDetailModel().getApplytype(), getDetailModel().getRemark(), this.model.getMainTimestamp(), this.model.getEmpId()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "抄送中..."), new CopyNewReimburseCallback(this, context, entryId, employee)));
  }
  
  public void deleteEntry(Context context, EmployeeInfoBean employee, String entryId)
  {
    HttpClientFactory.getInstance().createOaService(true).deleteEntry(employee.getCompanyId(), employee.getEmployeeId(), entryId).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, null, new DeleteEntryCallback(this, context)));
  }
  
  /**
   * Both edit paths return under GoFinish. Types 14 and 15 also pass a NewReimburseModel built
   * from the current model.
   */
  public void editEntry(Context context, EmployeeInfoBean employee)
  {
    if ((this.type == 14) || (this.type == 15))
    {
      editNewReimburse(context, employee);
      return;
    }
    ((Activity)context).startActivityForResult(EntryApplyActivity.createIntent(context, this.model.getType(), employee, this.model.getFormId(), this.model.getMainTimestamp(), null), EntryDetailActivity.GoFinish);
  }
  
  public void editNewReimburse(Context context, EmployeeInfoBean employee)
  {
    ((Activity)context).startActivityForResult(EntryApplyActivity.createIntent(context, this.model.getType(), employee, this.model.getFormId(), this.model.getMainTimestamp(), null, new NewReimburseModel(this.model)), EntryDetailActivity.GoFinish);
  }
  
  public void loadEntryState(Context context, EmployeeInfoBean employee)
  {
    HttpClientFactory.getInstance().createOaService(true).getEntryTypes(employee.getEmployeeId(), employee.getCompanyId()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity)context, R.layout.view_mprogressbar, "加载中..."), new EntryStateCallback(this, context)));
  }
  
  /**
   * Applies a state refresh from the server. A parse failure in the operation or copy records is
   * only logged, and the status, buttons, timestamp and event still go out. jsonObject must not be
   * null.
   */
  public void refreshStateView(Context context, JSONObject jsonObject, ArrayList<LeaveApplicationBean> leaveList, ArrayList<ReimbursemenBean> reimburseList, ArrayList<ReimTravelBean> travelList)
  {
    logger.debug("refreshStateView -->  jsonObject:%d | , ", new Object[] { jsonObject });
    try
    {
      String operationRecord = jsonObject.optString("operationRecord");
      Gson gson = new Gson();
      ArrayList operationRecords = (ArrayList)gson.fromJson(operationRecord, new OperationRecordListType(this).getType());
      this.model.setOperationRecordList(operationRecords);
      if (jsonObject.has("copyRecord"))
      {
        CopyRecordBean copyRecord = (CopyRecordBean)gson.fromJson(jsonObject.optString("copyRecord"), new CopyRecordType(this).getType());
        // The copy summary text reads like "2个部门, 5个同事". It is stored in the model so that later
        // fragment refreshes show it.
        this.view.refreshCopyRecord(copyRecord.getIccDeptNum() + "个部门, " + copyRecord.getIccEmpNum() + "个同事");
        this.model.setMainCcNames(copyRecord.getIccDeptNum() + "个部门, " + copyRecord.getIccEmpNum() + "个同事");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // A missing "statues" key reads as 0, and ApplyStatusType.getByCode(0) must resolve to a
    // status.
    int statues = jsonObject.optInt("statues");
    this.model.setStatues(statues);
    this.model.setButtens(jsonObject.optString("buttens"));
    this.model.setMainTimestamp(jsonObject.optString("timestamp"));
    this.view.setButtons(this.model.getMainButtens());
    this.view.setHeaderState(this.model.getStatus(), this.model.getStatusColor());
    if ((this.model.getType() == 1) && (leaveList != null))
    {
      this.model.setLeaveApplicationList(leaveList);
      this.model.setLeaveApplicationDatas(jsonObject.optInt("datas"));
      this.view.setLeaveFragment(this.model.getLeaveApplicationList(), this.model.getLeaveApplicationDatas(), this.model.getMainCcNames(), this.model.getRemark(), this.model.getHasLeaveDetailAuth(), this.model.getFormId(), this.model.getEmpId(), this.model.getStatus());
    }
    // The check total is the sum of every checked amount across both lists, formatted to two
    // places, for example 10.5 + 3 = "13.50". An amount that is not numeric throws
    // NumberFormatException.
    if ((this.model.getType() == 2) && (reimburseList != null) && (travelList != null))
    {
      double d = 0.0D;
      for (int i = 0; i < reimburseList.size(); i++) {
        d += Double.parseDouble(reimburseList.get(i).getCheckamt());
      }
      for (int i = 0; i < travelList.size(); i++) {
        d += Double.parseDouble(travelList.get(i).getCheckamt());
      }
      DecimalFormat format = new DecimalFormat("0.00");
      this.model.setReimCheckTotal("" + format.format(d));
      this.model.setReimbursemenList(reimburseList);
      this.model.setReimTravelList(travelList);
      this.view.setReimburseFragment(this.model.getReimbursemenList(), this.model.getSumTotal(), this.model.getMainCcNames(), this.model.getRemark(), this.model.getReimTravelList(), this.model.getIreimtype(), this.model.getTravelers(), this.model.getTravelerNum(), this.model.getSubsidy(), this.model.getTravelAccommodation(), this.model.getLinkedInvoice(), this.model.getEmpId(), this.model.getReimType(), this.model.getFeeList(), this.model.getOutTravelList(), this.model.getOtherRbList());
    }
    // Other screens learn of the change through this EventBus event, which carries the rebuilt
    // entry and its status description.
    EntryBean entryBean = new EntryBean(jsonObject);
    entryBean.setApplystatus_des(ApplyStatusType.getByCode(statues).getDescription());
    EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_changed.broadcast", entryBean));
  }
}
