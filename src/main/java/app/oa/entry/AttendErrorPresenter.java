/*
 * Drives the attendance-error application screen by moving values between an AttendanceErrorView
 * and an IAttendErrorModel. The usual order is: loadAttendError fetches an existing form and,
 * through AttendErrorLoadCallback, swaps in a model built from the server. fillView renders that
 * model. validateAttendError copies the user's input back into the model and checks the required
 * fields. submitAttendError posts the model as multipart form data, and AttendErrorSubmitCallback
 * handles the reply. Because the load callback replaces the model, values set in the constructor
 * survive a load only if the new model carries them.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.jalverix.quarolor.oa.model.AttendErrorModel;
import com.jalverix.quarolor.oa.model.impl.IAttendErrorModel;

import app.crm.service.ServerUrls;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.AttendanceErrorView;
import app.util2.AppUtils;
import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AttendErrorPresenter {
   /**
    * Shared by this presenter and its callbacks through getLogger().
    */
   public static Logger logger = Logger.getLogger(AttendErrorPresenter.class);
   public AttendanceErrorView view;
   public IAttendErrorModel model;
   
   /**
    * The initial empty model gets the employee and company ids up front so a new form can be
    * validated and submitted without any load.
    */
   public AttendErrorPresenter(AttendanceErrorView view, EmployeeInfoBean employeeInfo) {
      this.view = view;
      this.model = new AttendErrorModel();

      model.setEmployeeId(employeeInfo.getEmployeeId());
      model.setCompanyId(employeeInfo.getCompanyId());
   }

   /**
    * The duty type chooses which standard time is shown: 1 uses standardTime, -1 standardTime1, 2
    * standardTime2, -2 standardTime3, and any other value leaves it empty.
    */
   public void fillView() {
      String standardTime = "";
      if (model.getDutyType() == 1) {
         standardTime = model.getStandardTime();
      } else if (model.getDutyType() == -1) {
         standardTime = model.getStandardTime1();
      } else if (model.getDutyType() == 2) {
         standardTime = model.getStandardTime2();
      } else if (model.getDutyType() == -2) {
         standardTime = model.getStandardTime3();
      }

      // Example: date "2020-01-02", standard time "09:00" and time "09:15" render as "2020-01-02
      // 09:00 09:15"; a null standard time becomes an empty string rather than the text "null".
      view.setErrorReason(String.format("%s   %s %s", model.getAttendanceDate(),
              standardTime == null ? "" : standardTime, model.getTime()));
      // Status -1 maps to a missed clock-in label and 2 to a late label; every other status, 0
      // included, is shown as leaving early.
      view.setErrorStatus(model.getStatus() == -1 ? "未打卡" : model.getStatus() == 2 ? "迟到" : "早退");
      view.setErrorTime(model.getAttendanceTime());
      view.setErrorDate(model.getAbnormal());
      view.setRemark(model.getRemark());
      view.setErrorType(model.getStatus() + "");
   }

   /**
    * Copies the view's values and the given attachments into the model before checking anything,
    * so the model is updated even when validation fails. It returns false after showing a message
    * at the first missing required field. The approver id is stored only once all earlier checks
    * pass.
    */
   public boolean validateAttendError(Context context, LinkedHashMap<String, File> images, List<String> delPicId,
                                      List<String> delPicUrl, SortItem approver,
                                      String cc, String timeStamp) {
      model.setRemark(view.getRemark());
      model.setTimeStamp(timeStamp);
      model.setAttendanceTime(view.getErrorTime());
      model.setAbnormal(view.getErrorDate());
      // The detail fields come from the picked error item; when none is picked, the values from
      // the load or from an earlier call stay in place.
      if (view.getErrorItem() != null) {
         model.setAttendanceDate(view.getErrorItem().getAttendanceDate());
         model.setDutyType(view.getErrorItem().getDutyType());
         model.setStatus(view.getErrorItem().getStatus());
         model.setStandardTime(view.getErrorItem().getStandardTime());
         model.setStandardTime1(view.getErrorItem().getStandardTime1());
         model.setStandardTime2(view.getErrorItem().getStandardTime2());
         model.setStandardTime3(view.getErrorItem().getStandardTime3());
         model.setRuleId(view.getErrorItem().getRuleid());
         model.setCtimestamp(view.getErrorItem().getCtimestamp());
         model.setAttendanceId(view.getErrorItem().getAttendanceId());
         model.setFlextime(view.getErrorItem().getFlextime());
      }
      model.setDelFileIds(delPicId);
      model.setDelFileUrls(delPicUrl);
      model.setImages(images);
      model.setCc(cc);
      // Attendance time and abnormal time are both required, and both show the same tip string
      // when empty.
      if (TextUtils.isEmpty(model.getAttendanceTime())) {
         BaseActivity.show(context, R.string.oa_tips_act_time);
         return false;
      }

      if (TextUtils.isEmpty(model.getAbnormal())) {
         BaseActivity.show(context, R.string.oa_tips_act_time);
         return false;
      }

      if (TextUtils.isEmpty(model.getRemark())) {
         BaseActivity.show(context, R.string.oa_tips_error_remark);
         return false;
      }

      // A picked approver without an id counts as none.
      if (approver == null || TextUtils.isEmpty(approver.getId())) {
         AppUtils.showToast(context, "请选择审批人");
         return false;
      } else {
         model.setApprover(approver.getId());
      }

      return true;
   }

   /**
    * Call this only after validateAttendError returns true, because that call sets the approver,
    * remark and attachments on the model. The bisid argument is not read.
    */
   public void submitAttendError(Context context, EntryApplyNodeBean bean, JSONArray tempStores, int bisid) {
      logger.debug("onResponse submit --> %s", new Object[]{model.getRemark()});
      FormParams params = new FormParams();
      params.addField("companyId", model.getCompanyId());
      params.addField("employeeId", model.getEmployeeId());
      params.addField("id", model.getFormId());
      params.addField("operationId", model.getApprover());
      params.addField("carbonId", model.getCc());
      params.addField("attendanceDate", model.getAttendanceDate());
      params.addField("dutyType", "" + model.getDutyType());
      params.addField("status", "" + model.getStatus());
      params.addField("standardTime", model.getStandardTime());
      // Standard times are sent shifted by one: the model's standardTime1 goes as "standardTime2",
      // standardTime2 as "standardTime3" and standardTime3 as "standardTime4".
      params.addField("standardTime2", model.getStandardTime1());
      params.addField("standardTime3", model.getStandardTime2());
      params.addField("standardTime4", model.getStandardTime3());
      params.addField("ruleid", model.getRuleId());
      params.addField("ctimestamp", model.getCtimestamp());
      params.addField("flexTime", model.getFlextime());
      params.addField("attendanceTime", model.getAttendanceTime());
      params.addField("abnormalTime", model.getAbnormal());
      params.addField("remark", model.getRemark());
      params.addField("timeStamp", model.getTimeStamp());
      params.addField("attendanceId", model.getAttendanceId());
      params.addField("source", "3");
      params.addField("delFileIds", model.getDelFileIds());
      params.addField("delFileUrls", model.getDelFileUrls());

      // The temp attachment list and the flow node fields are sent only when provided.
      if (tempStores != null) {
         params.addField("tempAttachmentList", tempStores.toString());
      }

      if (bean != null) {
         params.addField("flowId", bean.getFlowId());
         params.addField("nextItemId", bean.getItemId());
      }

      // Each image map key becomes the file name of a "files" part; the LinkedHashMap keeps the
      // user's order.
      Map<String, File> images = model.getImages();
      List<FileInput> files = new ArrayList<>(images.size());
      for (String zap : images.keySet()) {
         files.add(new FileInput("files", zap, images.get(zap)));
      }

      // The request runs on the IO scheduler and the result is delivered on the main thread. The
      // context is cast to Activity for the progress dialog, so it must be an Activity.
      HttpClientFactory.getInstance().createOaService(true)
              .submitAttendError(HttpClientFactory.buildMultipartParts(params, files, ServerUrls.oaServerUrl))
              .subscribeOn(Schedulers.io())
              .observeOn(MainThreadScheduler.get())
              .subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                      new AttendErrorSubmitCallback(this, context)));
   }

   /**
    * A null form id means there is nothing to load, so the callback is told false at once and no
    * request is made.
    */
   public void loadAttendError(Context context, String formId, String timestamp, EmployeeInfoBean employeeInfo, EntryApplyActivity.AttenErrorCallback callback) {
      if (formId == null) {
         callback.onAttenErrorLoaded(false, null);
         return;
      }

      HttpClientFactory.getInstance().createOaService(true)
              .getAttendErrorDetail(formId, timestamp)
              .subscribeOn(Schedulers.io())
              .observeOn(MainThreadScheduler.get())
              .subscribe(new BaseObserver(context, AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                      new AttendErrorLoadCallback(this, callback, formId, employeeInfo)));
   }

   public static Logger getLogger() {
      return logger;
   }

   public IAttendErrorModel getModel() {
      return model;
   }
   /**
    * Used by AttendErrorLoadCallback to install the model parsed from the server; it returns the
    * new model.
    */
   public IAttendErrorModel setModel(IAttendErrorModel model) {
      this.model = model;
      return this.model;
   }
}
