/*
 * Keeps a trip application form in step between a BusinessModel and a BusinessListView fragment,
 * checks the form and posts it as multipart data. Rows are added and removed here. Pickers are
 * started for a result, and handleActivityResult writes the chosen cities, times, transport,
 * travellers and date range back into the model and the view. validateSubmit copies the view's
 * current state into the model and must return true before submitApply, which reads the approver
 * that validateSubmit stored. loadForm fetches a saved application and passes it to a callback
 * that refreshes the views through refreshView.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.CalendarListActivity;
import com.jalverix.quarolor.oa.activity.ChoosePersonOrDepartmentAct;
import com.jalverix.quarolor.oa.activity.ChoseAreaActivity;
import com.jalverix.quarolor.oa.bean.CityBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem;
import com.jalverix.quarolor.oa.fragment.AttachFragment;
import com.jalverix.quarolor.oa.fragment.MakeCopyFragment;
import com.jalverix.quarolor.oa.model.BusinessModel;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import app.home.popup.TitleDialog;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.crm.service.ServerUrls;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.BusinessListView;
import app.util2.AppUtils;
import app.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

public class BusinessTripApplyPresenter {
	/**
	 * Created once in the constructor and handed to BaseObserver in submitApply, so all submits
	 * share this one dialog.
	 */
	public TitleDialog progressDialog;
	/**
	 * Request code of the calendar picker. handleActivityResult does not test it: it reads the
	 * "range" extra from any result.
	 */
	public final int typeCode = 11;
	public BusinessModel model;
	public BusinessListView view;
	public EmployeeInfoBean employee;
	public String formId;

	public BusinessTripApplyPresenter(BusinessListView view, EmployeeInfoBean employee, String formId) {
		this.view = view;
		this.employee = employee;
		this.formId = formId;
		// The view must be a Fragment implementation, or this cast throws. Its host activity owns
		// the progress dialog.
		Fragment fragment = (Fragment) view;
		model = new BusinessModel();
		progressDialog = AppUtils.createProgressDialog(fragment.getActivity(), R.layout.view_mprogressbar, "提交中...");
	}

	// lets the load callback refresh the views from the model
	public static void refreshView(BusinessTripApplyPresenter presenter) {
		presenter.updateView();
	}


	public List<BusinessItem> getBusinessItems(){
		return model.getApplyData();
	}

	/**
	 * All inputs are copied into the model before any check, so the model holds the attempted
	 * state even when a check fails. The checks run in this order: reason, travellers, overall
	 * dates, each row, approver. The first failure shows a toast and returns false, and only a
	 * full pass stores the approver.
	 */
	public boolean validateSubmit(Context context, LinkedHashMap<String, File> photos, SortItem approver_item, List<SortItem>cc_stritem, List<String> delPicId, List<String> delPicUrl, String timeStamp, String remark){
		model.setRemark(remark);
		model.setTimeStamp(timeStamp);
		model.setApplyData(view.getAdapter().getItems());
		model.setCc(cc_stritem);
		model.setFiles(photos);
		model.setTobEmp(view.getSortItems());
		model.setDelPicId(delPicId);
		model.setDelPicUrl(delPicUrl);

		// The range text has the form "A至B". Splitting on 至 gives A as the travel start and B as
		// the travel end; for example "X至Y" gives from = X and to = Y.
		String totalTime = view.getTotalText();
		if(!TextUtils.isEmpty(totalTime)){
			String [] time = totalTime.split("至");
			model.getBusinessBean().setDtTravelFrom(time[0]);
			model.getBusinessBean().setDtTravelTo(time[1]);
			view.setEmptyText(totalTime);
		}

		if(TextUtils.isEmpty(remark)){
			AppUtils.showToast(context, "请输入出差事由");
			return false;
		}

		if(model.getTobEmp()==null ||model.getTobEmp().size()==0){
			AppUtils.showToast(context, "出差人不能为空");
			return false;
		}

		if(TextUtils.isEmpty(model.getBusinessBean().getDtTravelFrom()) ||TextUtils.isEmpty(model.getBusinessBean().getDtTravelTo())){
			AppUtils.showToast(context, "出差日期不能为空");
			return false;
		}

		// For each row, both cities, both times and the transport text must be filled. Equal time
		// strings are rejected first. The parsed "yyyy-MM-dd HH:mm" values are then compared, so a
		// start one minute after the end is also rejected.
		for(int i=0;i<model.getApplyData().size();i++){
			BusinessItem item = model.getApplyData().get(i);

			// "选择城市" and "选择时间" are the placeholder texts of an unfilled row, so an equal or
			// empty value means the user never picked one.
			if("选择城市".equals(item.getLeaveForCity().getName()) || TextUtils.isEmpty(item.getLeaveForCity().getName())){
				AppUtils.showToast(context, "出发城市不能为空");
				return false;
			}
			if("选择城市".equals(item.getArriveCity().getName()) || TextUtils.isEmpty(item.getArriveCity().getName())){
				AppUtils.showToast(context, "到达城市不能为空");
				return false;
			}
			if("选择时间".equals(item.getStartTime()) || TextUtils.isEmpty(item.getStartTime())){
				AppUtils.showToast(context, "出发时间不能为空");
				return false;
			}
			if("选择时间".equals(item.getEndTime()) || TextUtils.isEmpty(item.getEndTime())){
				AppUtils.showToast(context, "到达时间不能为空");
				return false;
			}
			if(TextUtils.isEmpty(item.getDescrible())){
				AppUtils.showToast(context, "交通工具不能为空");
				return false;
			}

			if (item.getStartTime().equals(item.getEndTime())) {
				AppUtils.showToast(context, "出发日期不能和到达日期一样");
				return false;
			}
			if(DateUtils.parseTime(item.getStartTime(), "yyyy-MM-dd HH:mm")>DateUtils.parseTime(item.getEndTime(), "yyyy-MM-dd HH:mm")){
				AppUtils.showToast(context, "出发日期不能晚于到达日期");
				return false;
			}
		}

		if(approver_item ==null || TextUtils.isEmpty(String.valueOf(approver_item))){
			AppUtils.showToast(context, "请选择审批人");
			return false;
		}

		model.setApprover(approver_item);
		return true;
	}

	/**
	 * An empty leaveDetail adds one blank row, but only while there are fewer than 10 rows.
	 * Non-empty text goes to addItemFromText, which has no such cap.
	 */
	public void addItem(Context context, String leaveDetail){
		if(TextUtils.isEmpty(leaveDetail)){
			//当明细数量不超过10条时
			if(model.getApplyData().size()<10){
				model.addOneItem();
				// The ListView is resized to its rows before the adapter redraws, so a new row is
				// not clipped.
				AppUtils.fitListViewHeight(view.getListView());
				view.getAdapter().notifyDataSetChanged();
			}else{
				AppUtils.showToast(context, "明细不能多于10条");
			}
		}else{

			this.addItemFromText(leaveDetail);
		}
	}

	/**
	 * The model builds the row from leaveDetail, then the list is resized and redrawn, as in
	 * addItem.
	 */
	public final void addItemFromText(String leaveDetail){
		model.addOneItem(leaveDetail);
		AppUtils.fitListViewHeight(view.getListView());
		view.getAdapter().notifyDataSetChanged();
	}

	public void removeItem(int position){
		// The model is changed first so the adapter's redraw sees the shorter list.
		model.deleteOneItem(position);
		AppUtils.fitListViewHeight(view.getListView());
		view.getAdapter().notifyDataSetChanged();
	}


	/**
	 * Pushes the model's travellers, rows and date range to the view; the range is shown as
	 * "from至to".
	 */
	public final void updateView(){
		view.setSortItems(model.getTobEmp());
		view.setBusinessItems(model.getApplyData());
		// With a missing date the range text is left empty.
		view.setEmptyText(TextUtils.isEmpty(model.getBusinessBean().getDtTravelFrom()) || TextUtils.isEmpty(model.getBusinessBean().getDtTravelTo())
				? "" : String.format("%s至%s",model.getBusinessBean().getDtTravelFrom(), model.getBusinessBean().getDtTravelTo()));
	}



	/**
	 * This check has side effects. It first replaces placeholder city and time texts in the
	 * adapter rows with "", then copies rows, travellers and the range into the model. It returns
	 * true for more than one traveller, a single traveller whose id is not the given employee's,
	 * either travel date being set, or any row field being non-empty. Example: only the employee
	 * as traveller, no dates and all rows blank gives false.
	 */
	public boolean hasUnsavedChanges(Context context, EmployeeInfoBean employee){
		List<BusinessItem> data = view.getAdapter().getItems();

		for(int i=0;i<data.size();i++){
			if("选择城市".equals(data.get(i).getLeaveForCity().getName())){
				data.get(i).getLeaveForCity().setName("");
			}
			if("选择城市".equals(data.get(i).getArriveCity().getName())){
				data.get(i).getArriveCity().setName("");
			}

			if("选择时间".equals(data.get(i).getStartTime())){
				data.get(i).setStartTime("");
			}

			if("选择时间".equals(data.get(i).getEndTime())){
				data.get(i).setEndTime("");
			}
		}

		model.setApplyData(data);

		model.setTobEmp(view.getSortItems());
		String totalTime = view.getTotalText();
		if(!TextUtils.isEmpty(totalTime)){
			String [] time = totalTime.split("至");
			model.getBusinessBean().setDtTravelFrom(time[0]);
			model.getBusinessBean().setDtTravelTo(time[1]);
			view.setEmptyText(totalTime);
		}

		if(model.getTobEmp()!=null && model.getTobEmp().size()>1){
			return true;
		}
		else if(model.getTobEmp()!=null && model.getTobEmp().size()==1&&!(model.getTobEmp().get(0).getId().equals(employee.getEmployeeId()))){
			return true;
		}else if((!TextUtils.isEmpty(model.getBusinessBean().getDtTravelFrom())) ||(!TextUtils.isEmpty(model.getBusinessBean().getDtTravelTo()))){
			return true;
		}
		else{
			for(int i=0;i<model.getApplyData().size();i++){
				BusinessItem item = model.getApplyData().get(i);

				if(!TextUtils.isEmpty(item.getLeaveForCity().getName())){
					return true;
				}
				if(!TextUtils.isEmpty(item.getArriveCity().getName())){
					return true;
				}
				if(!TextUtils.isEmpty(item.getStartTime())){
					return true;
				}
				if(!TextUtils.isEmpty(item.getEndTime())){
					return true;
				}
				if(!TextUtils.isEmpty(item.getDescrible() )){
					return true;
				}

			}
		}
		return false;
	}

	/**
	 * Differs from openAreaPickerType2 only in the "type" extra ("1" against "2"). The request
	 * code is the caller's; the row listeners pass the row position.
	 */
	public void openAreaPickerType1(Activity context, Fragment view, int requestCode){
		Intent intent1 = new Intent(context, ChoseAreaActivity.class);
		intent1.putExtra("type", "1");
		view.startActivityForResult(intent1, requestCode);
	}

	public void openAreaPickerType2(Activity context, Fragment view, int requestCode){
		Intent intent1 = new Intent(context, ChoseAreaActivity.class);
		intent1.putExtra("type", "2");
		view.startActivityForResult(intent1, requestCode);
	}

	/**
	 * Sends the current travellers as makeCopyList, so view.getSortItems() must return an
	 * ArrayList, or the cast throws. The result's makeCopyList then replaces the travellers in
	 * handleActivityResult.
	 */
	public void openPersonPicker(Activity context, Fragment fragment, EmployeeInfoBean EmployeeInfoBean){
		Intent intent1 = new Intent(context, ChoosePersonOrDepartmentAct.class);
		intent1.putExtra("type", "1");
		intent1.putParcelableArrayListExtra("makeCopyList", (ArrayList<? extends Parcelable>) view.getSortItems());
		intent1.putExtra("employeeInfo", EmployeeInfoBean);
		fragment.startActivityForResult(intent1, 20);
	}

	/**
	 * The two labels are passed to the calendar with typeCode as the request code. The chosen span
	 * returns in the "range" extra, split on 至.
	 */
	public void openCalendar(Activity context, Fragment fragment,String totalText){

		String [] s = {"去程","返程"};
		fragment.startActivityForResult(CalendarListActivity.createIntent(context, totalText, s, true), typeCode);
	}


	/**
	 * Identical to openTimeWheelEnd except for the true flag passed to createIntent.
	 * handleActivityResult reads "isStartTime", which defaults to true, to decide whether a result
	 * is a start or an end time.
	 */
	public void openTimeWheel(Activity context, Fragment fragment, int requestCode, ArrayList<TDataWVInfo> list){
		fragment.startActivityForResult(TimeWheelActivityV2.createIntent(context,true, list),requestCode);
	}

	public void openTimeWheelEnd(Activity context, Fragment fragment, int requestCode, ArrayList<TDataWVInfo> list){
		fragment.startActivityForResult(TimeWheelActivityV2.createIntent(context,false, list),requestCode);
	}

	/**
	 * Reads the model that validateSubmit filled, including its approver, so it must follow a
	 * successful validateSubmit.
	 */
	public void submitApply(Context context,LinkedHashMap<String, String> Ccs, EntryApplyNodeBean nextNodeBean, JSONArray array_reImageAttachId, int image_size){
		FormParams formParams = new FormParams();
		formParams.addField("companyId", employee.getCompanyId());
		formParams.addField("employeeId", employee.getEmployeeId());
		formParams.addField("formId", formId);
		formParams.addField("applyData", model.getLeaveDetail());
		formParams.addField("cc", model.getCcString());
		formParams.addField("approver", model.getApprover().getId());
		formParams.addField("remark", model.getRemark());
		formParams.addField("timeStamp", model.getTimeStamp());
		formParams.addField("tobEmp", model.getTobEmpString());
		formParams.addField("source", model.getScoure());
		formParams.addField("dtTravelFrom", model.getBusinessBean().getDtTravelFrom());
		formParams.addField("dtTravelTo", model.getBusinessBean().getDtTravelTo());
		formParams.addField("delFileIds", model.getDelPicId());
		formParams.addField("delFileUrls", model.getDelPicUrl());
		formParams.setFiles("files", model.getFiles());

		// Attachment ids are sent as a JSON array string, and only when given.
		if(array_reImageAttachId != null){
			formParams.addField("tempAttachmentList", array_reImageAttachId.toString());
		}

		// The extra cc entries are merged after the fixed fields.
		formParams.putAll(Ccs);
		// Flow fields are sent only when a next approval node is known.
		if (nextNodeBean != null) {
			formParams.addField("flowId", nextNodeBean.getFlowId());
			formParams.addField("nextItemId", nextNodeBean.getItemId());
		}

		// The request runs on the io scheduler and its callbacks on the main thread. BaseObserver
		// shows progressDialog and forwards the response to ReimburseSubmitCallback.
		HttpClientFactory.getInstance().createOaService(true).submitTravelApply(HttpClientFactory.buildMultipartParts(formParams, formParams.getFiles(), ServerUrls.oaServerUrl)).
				subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).
				subscribe(new BaseObserver(context, progressDialog, new ReimburseSubmitCallback(this, context)));
	}

	/**
	 * A row picker's request code is its row position, so the first loop updates only the row
	 * whose index equals requestCode. The traveller and range extras after the loop are read for
	 * every result.
	 */
	public void handleActivityResult(int requestCode, Intent data) {
		List<BusinessItem> list = model.getApplyData();
		for(int i=0;i<list.size();i++) {
			if(requestCode==i) {
				BusinessItem item = list.get(i);
				CityBean ccbean = data.getParcelableExtra("leaveForCity");
				CityBean arrivecbean = data.getParcelableExtra("ArriveCity");
				List<TResultDataWVInfo> timelist = data.getParcelableArrayListExtra("FullTime");
				String starttime = "";
				String endtime = "";
				if (timelist != null) {
					// Two wheel values are taken as a date and a time and become a start or end
					// time. A single value is taken as the transport text.
					if (timelist.size() == 2) {
						String dttime1 = timelist.get(0).getValue();
						String tstime1 = timelist.get(1).getValue();
						// The last character of the time value is dropped. For date D and time
						// value "T?", the result is "D T".
						String resulttime = dttime1 + " " + tstime1.substring(0, tstime1.length() - 1);
						if (data.getBooleanExtra("isStartTime", true)) {
							starttime = resulttime;
						} else {
							endtime = resulttime;
						}
					} else if(timelist.size()==1){
						String resulttime = timelist.get(0).getValue();
						item.setDescrible(resulttime);
					}
				}

				if(ccbean!=null){
					item.setLeaveForCity(ccbean);
				}
				if (arrivecbean!=null) {
					item.setArriveCity(arrivecbean);
				}
				if(starttime!=null && (!TextUtils.isEmpty(starttime))){
					// The substring keeps the whole string, so ":00" is simply appended: "D T"
					// becomes "D T:00".
					item.setStartTime(starttime.substring(0,starttime.length())+":00");
				}
				if(endtime!=null && (!TextUtils.isEmpty(endtime))){
					item.setEndTime(endtime.substring(0,endtime.length())+":00");
				}

				view.getAdapter().notifyDataSetChanged();
			}
		}

		ArrayList<SortItem> mMakeCopyList = data.getParcelableArrayListExtra("makeCopyList");
		String  title = data.getStringExtra("range");
		// When present, the picked travellers replace both the model's list and the view's list.
		if (mMakeCopyList!=null) {
			model.setTobEmp(mMakeCopyList);
			view.setSortItems(mMakeCopyList);
		}

		// The range text uses the same "A至B" form as the view's total text.
		if(!TextUtils.isEmpty(title)){
			String [] time = title.split("至");
			model.getBusinessBean().setDtTravelFrom(time[0]);
			model.getBusinessBean().setDtTravelTo(time[1]);
			view.setEmptyText(title);
		}

	}

	/**
	 * Parses "id#name#code" entries separated by commas. For example "a#b#c" with an empty
	 * userCode gives a SortItem built from a, b and code c; a non-empty userCode replaces c. Each
	 * entry needs at least two parts, or three when userCode is empty. An empty resource gives an
	 * empty list.
	 */
	public List<SortItem> parseSortItems(String resource, String defaultType, String userCode){
		List<SortItem> sortItems = new ArrayList<>();
		if(!TextUtils.isEmpty(resource)){
			String [] result_user = resource.split(",");
			for(int i=0;i<result_user.length;i++){
				String details = result_user[i];
				String[] detail = details.split("#");
				SortItem contactstr=new SortItem(detail[0], detail[1], "", AppUtils.stripHashSuffix(detail[0]),
						TextUtils.isEmpty(userCode)?detail[2]:userCode, false, defaultType, "", 1);
				sortItems.add(contactstr);
			}
		}
		return sortItems;
	}
	/**
	 * The loading dialog is made fresh for each call. TravelFormLoadCallback gets the fragments
	 * and layout it fills from the response.
	 */
	public void loadForm(String userCode, Activity context, String machfineCode,
						 MakeCopyFragment copyFragment, PicGridViewFragment picFragment, AttachFragment attachFragment, EmployeeInfoBean employeeInfo, LinearLayout ll_sort){
		HttpClientFactory.getInstance().createOaService(true).getApplyDetail(userCode, machfineCode).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).
				subscribe(new BaseObserver(context, AppUtils.createProgressDialog(context, R.layout.view_mprogressbar, "加载中..."),
						new TravelFormLoadCallback(this, context, copyFragment, picFragment, attachFragment, userCode, employeeInfo, ll_sort)));
	}

	// ---------------- forms the row listeners of the trip list use ----------------
	// The request code of each picker is the row position; handleActivityResult writes the result
	// into that row.

	/** Removes the trip row. */
	public void select(int position) {
		removeItem(position);
	}

	/** Picks the departure city of the row. */
	public void update(Activity context, Fragment fragment, int position) {
		openAreaPickerType1(context, fragment, position);
	}

	/** Picks the arrival city of the row. */
	public void submit(Activity context, Fragment fragment, int position) {
		openAreaPickerType2(context, fragment, position);
	}

	/**
	 * The row position is also the request code, so handleActivityResult updates that row's start
	 * time.
	 */
	public void showStartTimePicker(Activity context, Fragment fragment, int position, ArrayList<TDataWVInfo> list) {
		openTimeWheel(context, fragment, position, list);
	}

	/**
	 * The end picker passes false to createIntent, so the result updates the row's end time.
	 */
	public void showEndTimePicker(Activity context, Fragment fragment, int position, ArrayList<TDataWVInfo> list) {
		openTimeWheelEnd(context, fragment, position, list);
	}
}
