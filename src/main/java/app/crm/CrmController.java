/*
 * Sends the app's CRM requests through one shared controller and turns each reply into either a
 * caller callback or a sticky EventBus event. Every request method asks HttpClientFactory for a
 * service, builds its arguments, runs the call on the io scheduler and gets the reply on the
 * main-thread scheduler through a BaseObserver that wraps a callback object built for that request
 * with this controller. Callers that pass a FinishCallback or ApiCallback hear back through it;
 * the other methods return nothing, and their callback objects hold this controller, whose
 * postEvent overloads each publish one result type as a sticky event. Saving work photos is a
 * chain: uploadPhotoSet or uploadWorkPhotoData reads the form, collectUploadPhotos picks the local
 * photos, uploadPhots compresses them one at a time, and the SaveThenUploadCallback it gets holds
 * the same type, params, file list, ids and work number that submitWorkForm takes to send the
 * multipart request.
 */
package app.crm;

import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.bean.TCustomerRemark;
import com.jalverix.quarolor.crm.bean.TDispatchList;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;
import com.jalverix.quarolor.crm.bean.TLocatinoTime;
import com.jalverix.quarolor.crm.bean.TScreenSelectResult;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;
import com.jalverix.quarolor.crm.bean.TrackPersonListBean;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.view.MutiStatusView;

import app.util2.AppUtils;
import app.util.ImageUtils;
import app.download2.ImageCompressor;
import logging.Logger;
import app.util2.HashUtils;
import app.net.HttpClientFactory;
import app.net.ApiCallback;
import app.net.rx.MainThreadScheduler;
import app.crm.service.CrmApiService;
import app.crm.util.CrmSessionStore;
import app.crm.ui.CustomMessageDialog;
import app.download.FinishCallback;
import app.download.NamedFlag;
import app.event.WhEditInfoResult;
import app.event.SkEditInfoResult;
import app.event.BlankResult;
import app.event.MemberListResult;
import app.event.CustomerTopResult;
import app.event.CustomerBasicResult;
import app.event.CusProductListResult;
import app.event.EditSelectResult;
import app.event.CheckInstalledResult;
import app.event.PlainResult;
import app.event.QyEditInfoResult;
import app.event.ReturnWorkEditResult;
import app.event.WOrderListResult;
import app.event.CusTelListResult;
import app.event.CusServiceListResult;
import app.event.CusSellListResult;
import app.event.CusOLSellListResult;
import app.event.IntPairResult;
import app.event.CustBasicInfoResult;
import crm.fenvorix.request.EmptyRequest;
import app.api.*;
import crm.fenvorix.request.FilterRequest;
import crm.fenvorix.request.PlainRequest;
import crm.fenvorix.request.SingleTurnListRequest;
import crm.fenvorix.request.CustomerListRequest;
import crm.fenvorix.request.WorkInfoRequest;
import crm.fenvorix.request.UpdateBackRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.api.ApiUrls;
import okhttp3.ResponseBody;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class CrmController implements ChatPanel {
	/**
	 * Shared logger for the controller. getLogger returns whatever this public static field holds,
	 * so assigning a new logger here changes what every caller of getLogger receives.
	 */
	public static Logger logger = Logger.getLogger(CrmController.class);

	public static Logger getLogger() {
		return logger;
	}


	/**
	 * Creates the controller lazily on first use. The null check and the construction both run
	 * while holding the class lock, so two threads that call at the same time for the first time
	 * still end up with one instance; the field is read once more after the lock is released.
	 */
	public static CrmController getInstance() {
		synchronized (CrmController.class) {
			if (instance == null) {
				instance = new CrmController();
			}
		}
		return instance;
	}

	/**
	 * Holds the controller created by getInstance. It is null until the first getInstance call.
	 */
	public static CrmController instance;

	/**
	 * opState picks the endpoint. For "telephone_dispatch" only the combo data with flag=sendType
	 * is requested, and serviceId and status are not sent. For any other state the type groups are
	 * queried with opState and cemp=serviceId, and dateFlag=status is added only when opState is
	 * "close". A null opState skips the first branch and then throws NullPointerException at the
	 * "close" comparison. The callback is given opState along with the caller's FinishCallback.
	 */
	public void operateDispatch(Context context, String opState, String serviceId, String status, final FinishCallback<FilterRequest> conFinishCallback) {
		// A service is fetched from the factory on every call and bound to ApiUrls.serverUrl as it
		// reads at that moment, so a changed server address applies from the next request on.
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		Single<ResponseBody> observable;
		if ("telephone_dispatch".equals(opState)) {
			Map<String, String> params = new HashMap<>();
			params.put("flag", "sendType");
			observable = crmApiService.getComboxBaseInfo(params);
		} else {
			Map<String, String> params = new HashMap<>();
			params.put("opState", opState);
			params.put("cemp", serviceId);

			if (opState.equals("close")) {
				params.put("dateFlag", status);
			}
			observable = crmApiService.queryTypeGroups(params);
		}

		// The pattern shared by the requests here: subscribeOn puts the network call on the io
		// scheduler, observeOn moves the reply onto the main thread before the callback runs, and
		// BaseObserver gets the context and, in this call, no dialog (null).
		observable.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new TypeGroupsRequest(this, conFinishCallback, opState)));
	}

	/**
	 * Calls getPvVisitbillInfo with cemp and customer_id. Nothing comes back to the caller;
	 * ReturnWorkEditCallback, built with this controller, handles the reply on its own.
	 */
	public void updateCustomerInfo(Context context, String cemp, String customer_id) {

		CrmApiService customerLocation = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);

		customerLocation.getPvVisitbillInfo(cemp, customer_id).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver<>(context, null, new ReturnWorkEditCallback(this)));
	}

	/**
	 * Before sending, every two-character sequence "%s" in businessWork becomes "%25": for example
	 * "a%sb" is sent as "a%25b", while a lone "%" stays as it is. A null businessWork throws
	 * NullPointerException before any request is made.
	 */
	public void updateDispatchRecord(Context context, String customer_id, String businessWork) {

		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.saveCustormerBasicInfo(customer_id, businessWork.replace("%s", "%25"))
				.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new SaveCustomerBasicInfoCallback(this)));

	}

	/**
	 * Requests the customer's shop orders by customer_id; OnlineSellListRequest handles the reply
	 * and the caller gets no result.
	 */
	public void queryCustomerDetail(Context context, String customer_id) {

		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.queryCustomerShopOrder(customer_id).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new OnlineSellListRequest(this)));
	}

	/**
	 * Requests the customer's telephone records by customer_id; CusTelListCallback handles the
	 * reply.
	 */
	public void queryDispatchStatus(Context context, String customer_id) {

		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.queryCustomerTelRecord(customer_id).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new CusTelListCallback(this)));
	}

	/**
	 * Passes customer_id to queryDepartment; MemberListCallback handles the reply.
	 */
	public void queryDispatchDetail(Context context, String customer_id) {

		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.queryDepartment(customer_id).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new MemberListCallback(this)));
	}

	/**
	 * mWorkType selects where the ids come from. When it is 1, the telephone dispatch endpoint
	 * gets the address, product, customer and send-type ids read from dataBean, and saleorderid
	 * and sendtypeid are ignored. Any other value calls getInfoById with saleorderid and
	 * sendtypeid and does not read dataBean, so dataBean may be null there. For example, mWorkType
	 * 1 with customer id 42 sends "42" as the customer argument. mWorkType is also handed to
	 * WorkInfoCallback.
	 */
	public void queryDispatchItem(Context context, String saleorderid, long sendtypeid, TDispatchList.ResultListBean dataBean, int mWorkType, final FinishCallback<WorkInfoRequest> infoRequestFinishCallback) {
		Single<ResponseBody> lastCustomerInfo;
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		if (mWorkType == 1) {
			lastCustomerInfo = crmApiService.getTelDispatchInfo(dataBean.getAddr_id(), dataBean.getProduct_id(), String.valueOf(dataBean.getCustomer_id()), String.valueOf(dataBean.getSend_type_id()));
		} else {
			lastCustomerInfo = crmApiService.getInfoById(saleorderid, String.valueOf(sendtypeid));
		}
		lastCustomerInfo.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new WorkInfoCallback(this, infoRequestFinishCallback, mWorkType)));
	}

	/**
	 * Passes sendtypeid to queryCustomerOffSiteService; CusServiceListCallback handles the reply.
	 */
	public void confirmArrival(Context context, String sendtypeid) {

		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.queryCustomerOffSiteService(sendtypeid).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new CusServiceListCallback(this)));
	}

    /**
     * Passes sendtypeid to queryCustomerSales; SellListRequest handles the reply.
     */
    public void cancelDispatch(Context context, String sendtypeid) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.queryCustomerSales(sendtypeid).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new SellListRequest(this)));
	}

	/**
	 * Only this method uses createLoginService(true); every other method here builds its service
	 * from ApiUrls.serverUrl. BaseResponseCallback gets the caller's callback.
	 */
	public void submitOrderSign(Context context, String customer_install_id, String cemp, String sign_img, final FinishCallback<PlainRequest> conInstallRequestFinishCallback) {

		// The CRM password lives on the login server, not on the customer's CRM server: the user id
		// (customer_install_id) goes as given, the new (cemp) and old (sign_img) passwords hashed
		// like the login does.
		HttpClientFactory.getInstance().createLoginService(true)
				.modifyCrmPassword(customer_install_id, HashUtils.hash(cemp), HashUtils.hash(sign_img)).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new BaseResponseCallback(this, conInstallRequestFinishCallback)));
	}

	/**
	 * Loads the group list for dispatchId; SingleTurnListCallback passes the result to the
	 * caller's callback.
	 */
	public void queryServiceItems(Context context, String dispatchId, final FinishCallback<SingleTurnListRequest> finishCallback) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.queryGroupList(dispatchId).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver<>(context, null, new SingleTurnListCallback(this, finishCallback)));
	}

	/**
	 * Sends currentNo and the combined latlong string to setProcesserAppUid; LocationTimeCallback
	 * delivers a TLocatinoTime to the caller's callback.
	 */
	public void queryLocationTime(Context context, String currentNo, String latlong, final FinishCallback<TLocatinoTime> locatinoTimeFinishCallback) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.setProcesserAppUid(currentNo,latlong).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new LocationTimeCallback(this, locatinoTimeFinishCallback)));
	}

	/**
	 * Passes customer_info_id and action to resetDispatch; WhInfoCallback handles the reply.
	 */
	public void recordLocation(Context context, String customer_info_id, String action) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.resetDispatch(customer_info_id, action).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new WhInfoCallback(this)));
	}

	/**
	 * customerId and sendtypeid are sent as decimal strings, and submitJsonStr goes unchanged;
	 * GroupListCallback reports to the caller's callback.
	 */
	public void saveDispatchResult(Context context, String dispatchId, long customerId, int sendtypeid, String submitJsonStr, final FinishCallback<NamedFlag> finishCallback) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.updateTransform(dispatchId, String.valueOf(customerId), String.valueOf(sendtypeid), submitJsonStr).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver<>(context, null, new GroupListCallback(this, finishCallback)));
	}

	/**
	 * The value named pageSize is sent as "curPage" and also given to the list callback. The map
	 * keys, including "costomerInfo", are sent exactly as written.
	 */
	public void queryDispatchPage(Context context, String cemp, String pageSize, String customerNumber, String date, final FinishCallback<CustomerListRequest> conInstallRequestFinishCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("processerId", cemp);
		params.put("curPage", pageSize);
		params.put("costomerInfo", customerNumber);
		params.put("orderDate", date);
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getCustomerInfoList(params).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new app.api.CustomerListRequest(this, conInstallRequestFinishCallback, pageSize)));
	}

    /**
     * Requests the dispatch list of a customer together with the logged-in user id;
     * CustomerTopCallback handles the reply.
     */
    public void queryAttendance(Context context, String customer_id) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		// The user id is read from the session map under "crm_userid" as a String. A value
		// of another type there throws ClassCastException.
		crmApiService.queryCustomerDispatchList(customer_id, CrmSessionStore.getSessionMap(context).get("crm_userid")).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new CustomerTopCallback(this)));
	}

	/**
	 * Each argument gets its own key: currentNo goes as "dispatchId", log and lat as the
	 * capitalised "Longitude" and "Latitude" (uploadWorkPhotos uses lower-case keys), and
	 * currentTime as "cname". UpdateArriveCallback also receives the context.
	 */
	public void uploadLocation(Context context, String cemp, String currentNo, String log, String lat, String currentTime) {
		Map<String, String> params = new HashMap<>();
		params.put("cemp", cemp);
		params.put("dispatchId", currentNo);
		params.put("Longitude", log);
		params.put("Latitude", lat);
		params.put("cname", currentTime);
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.updateArrive(params).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new UpdateArriveCallback(this, context)));
	}

	/**
	 * The dialog goes to BaseObserver here, unlike the calls above that pass null;
	 * ForwardObjectRequest hands the reply to apiCallback.
	 */
	public void queryRemarks(Context context, String id, CustomMessageDialog customMessageDialog, final ApiCallback<JSONObject> apiCallback) {

		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.queryRemarkInfo(id).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, customMessageDialog, new ForwardObjectRequest(this,apiCallback,context)));
	}

	/**
	 * Passes id and value to saveDispatchInfo; SimpleResultCallback2 handles the reply.
	 */
	public void updateDispatchInfo(Context context, String id, String value) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.saveDispatchInfo(id, value).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new SimpleResultCallback2(this)));
	}

	/**
	 * Sends cemp, saleorderId and time to queryInstalled; CheckInstalledCallback handles the
	 * reply.
	 */
	public void submitRecord(Context context, String cemp, String saleorderId, String time) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.queryInstalled(cemp, saleorderId, time).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new CheckInstalledCallback(this)));
	}

	/**
	 * Passes id, type and value to updateBackInfo; BackInfoCallback reports to the caller's
	 * callback.
	 */
	public void updateBack(Context context, String id, String type, String value, final FinishCallback<UpdateBackRequest> finishCallback) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.updateBackInfo(id, type, value).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new BackInfoCallback(this, finishCallback)));
	}

	/**
	 * Shares CustomerBasicInfoCallback with queryDispatchCount, so both requests deliver their
	 * reply the same way.
	 */
	public void queryCustomerContacts(Context context, String customerId) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.queryCustomerContactInfo(customerId).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new CustomerBasicInfoCallback(this)));
	}

	/**
	 * Builds a multipart request from form fields and files. ImageUtils.compressImage returns a
	 * File, so compression runs on the calling thread for each local photo before the request
	 * exists; only the network call moves to the io scheduler.
	 */
	public void uploadWorkPhotos(Context context, List<TEditWorkPhoto> photModels, TEditWorkPhoto businessModel, String businessWorkJson, String qr_code, String cemp, String currentNo, Double longitude, Double latitude, String typeId, String currentTime, final String cname, final FinishCallback<EmptyRequest> callback) {
		Map<String, String> params = new HashMap<>();
		final List<FileInput> fileInputList = new ArrayList<>();
		params.put("cemp", cemp);
		params.put("dispatchId", currentNo);
		// A null longitude or latitude is sent as the text "null", because String.valueOf on a
		// null Double object returns "null".
		params.put("longitude", String.valueOf(longitude));
		params.put("latitude", String.valueOf(latitude));
		params.put("typeId", typeId);
		params.put("dataStr", currentTime);
		params.put("cname", cname);
		// qr_code is sent under the key "deleteUrl", and becomes "" when AppUtils.isEmpty reports
		// it empty.
		params.put("deleteUrl", AppUtils.isEmpty(qr_code) ? "" : qr_code);
		// only local photos are compressed and uploaded
		for (TEditWorkPhoto localPhoto : photModels) {
			// Each compressed file is sent under the part name "company_photos" with the
			// compressed file's own name as the file name.
			if (!TextUtils.isEmpty(localPhoto.getPath()) && !ImageUtils.isHttpUrl(localPhoto.getPath())) {
				File fileBox = ImageUtils.compressImage(localPhoto.getPath());
				fileInputList.add(new FileInput("company_photos", fileBox.getName(), fileBox));
			}
		}
		// The licence photo follows the same rule of a non-empty, non-http path and, when it
		// passes, is added after the company photos under "business_licence".
		if (!TextUtils.isEmpty(businessModel.getPath()) && !AppUtils.isEmpty(businessModel.getPath()) && !ImageUtils.isHttpUrl(businessModel.getPath())) {
			File fileBox = ImageUtils.compressImage(businessModel.getPath());
			fileInputList.add(new FileInput("business_licence", fileBox.getName(), fileBox));
		}
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		// observeOn comes before subscribeOn here. In RxJava the position of subscribeOn does not
		// change where the source is subscribed, so the request still runs on io and the reply
		// still arrives on the main thread.
		crmApiService.updateSk(HttpClientFactory.buildImageParts(params, fileInputList)).observeOn(MainThreadScheduler.get())
				.subscribeOn(Schedulers.io())
				.subscribe(new BaseObserver(context, null, new SimpleResultCallback(this, callback)));
	}


	/**
	 * Passes userId and requestType to listRobdispatch; DataResultRequest delivers a String to the
	 * listener, and the dialog goes to BaseObserver.
	 */
	public void queryStatusText(Context context, final CustomMessageDialog customMessageDialog, String userId, String requestType, final FinishCallback<String> listener) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.listRobdispatch(userId, requestType).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, customMessageDialog, new DataResultRequest(this, listener, context)));
	}

	/**
	 * Passes serviceId to getSystemRating; ForwardFailureRequest delivers the JSONObject to the
	 * listener.
	 */
	public void queryOrderDetail(Context context, String serviceId, final CustomMessageDialog customMessageDialog, final ApiCallback<JSONObject> listener) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getSystemRating(serviceId).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, customMessageDialog, new ForwardFailureRequest(this, listener, context)));
	}


	/**
	 * The first argument comes from the session's "crm_serviceid" entry; customerId is sent as a
	 * decimal string.
	 */
	public void queryPersonnel(Context context, String departmentId, int customerId, final ApiCallback<List<TSelectPersonnel>> personnelCallback) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getDepartment(CrmSessionStore.getSessionMap(context).get("crm_serviceid"), departmentId, String.valueOf(customerId)).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new PersonnelListRequest(this, personnelCallback, context)));
	}

	/**
	 * memo is sent as "categoryId" and op as "parentId". requestType is not sent at all; only
	 * ComboxListCallback receives it.
	 */
	public void queryCategoryList(Context context, String flag, String paramId, String memo, int requestType, String op, String orgId) {
		Map<String, String> params = new HashMap<>();
		params.put("flag", flag);
		params.put("customerId", paramId);
		params.put("categoryId", memo);
		params.put("parentId", op);
		params.put("org_id", orgId);
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getComboxBaseInfo(params).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver<>(context, null, new ComboxListCallback(this, requestType)));

	}

	/**
	 * Passes userId and dispatchId to getQyInfo; QyEditInfoCallback handles the reply.
	 */
	public void bindDispatchItem(Context context, String userId, String dispatchId) {

		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getQyInfo(userId, dispatchId).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new QyEditInfoCallback(this)));
	}

    /**
     * Delegates with workJson set to "", so uploadWorkPhotoData skips its JSON block: no extra
     * photos are parsed and the work number stays null.
     */
    public void uploadPhotoSet(Context context, final int type, List<TEditWorkPhoto> mPhotsServices, TEditWorkPhoto businessWorkPhoto, String qr_code, String deleteUrl, String cemp, String dataStr, String typeId, String... serviceIds) {
		uploadWorkPhotoData(context, type, mPhotsServices, "", businessWorkPhoto, qr_code, deleteUrl, cemp, dataStr, typeId, serviceIds);
	}

	/**
	 * The form fields go into params, dataStr is read for the dispatch id, workJson supplies extra
	 * photos, and then collectUploadPhotos handles the local photos and ends in
	 * SaveThenUploadCallback. That callback gets the type, params, file list, ids and work number
	 * in the same shape that submitWorkForm takes.
	 */
	public void uploadWorkPhotoData(Context context, final int type, List<TEditWorkPhoto> mPhotsServices, String workJson, TEditWorkPhoto businessWorkPhoto, String qr_code, String deleteUrl, String cemp, String dataStr, String typeId, String... serviceIds) {
		final Map<String, String> params = new HashMap<>();
		params.put("cemp", cemp);
		String workNo = null;
		// Each "%s" in dataStr becomes "%25" before sending, and this converted string is also
		// what gets parsed below; for example {"note":"5%s"} is sent as {"note":"5%25"}.
		String encodedDataStr = dataStr.replace("%s", "%25");
		params.put("dataStr", encodedDataStr);
		// qr_code is put as given; unlike deleteUrl, it is not turned into "" when empty.
		params.put("qr_code", qr_code);
		params.put("deleteUrl", AppUtils.isEmpty(deleteUrl) ? "" : deleteUrl);
		// An empty typeId leaves the key out entirely instead of sending it blank.
		if (!AppUtils.isEmpty(typeId))
			params.put("typeId", typeId);
		JSONObject jsonObject;
		List<TEditWorkPhoto> editWorkPhotos = new ArrayList<>();
		// A JSONException is swallowed. Photos parsed before the failure are kept, and workNo
		// keeps whatever value it had reached. If "main" is missing, the opt call returns null and
		// a NullPointerException follows, which this catch does not handle; a missing "photos"
		// adds no photos.
		if (!TextUtils.isEmpty(workJson)) {
			try {
				jsonObject = new JSONObject(workJson);
				JSONObject jsonMain = new JSONObject(encodedDataStr);
				// The work number is read from the "main" object of dataStr, not from workJson:
				// {"main":{"dispatch_id":"D7"}} gives "D7", and a "main" without that key gives
				// "".
				workNo = jsonMain.optJSONObject("main").optString("dispatch_id", "");
				// workJson only contributes its "photos" array; each element becomes one
				// TEditWorkPhoto.
				JSONArray jsonArray = jsonObject.optJSONArray("photos");
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++)
					editWorkPhotos.add(new TEditWorkPhoto(jsonArray.optJSONObject(i)));
			} catch (JSONException e) {
				e.getMessage();
			}
		}
		// The same list object goes both to the photo collection and to SaveThenUploadCallback, so
		// any file added to it during collection is visible to the callback.
		final List<FileInput> fileInputList = new ArrayList<>();
		final String finalWorkNo = workNo;
		collectUploadPhotos(context, mPhotsServices, editWorkPhotos, businessWorkPhoto, fileInputList, new SaveThenUploadCallback(this, context, type, params, fileInputList, serviceIds, finalWorkNo));
	}

	/**
	 * type picks the endpoint: 1 updateWorkInfo, 2 updateWorkEdit, 3 updateWorkReturn, 4
	 * updateWorkVisit. All four get the same multipart body built from params and the files.
	 * SaveHistoryCallback receives type, serviceIds and workNo for use after the reply.
	 */
	public final void submitWorkForm(Context context, int type, Map<String, String> params, List<FileInput> fileInputList, String[] serviceIds, String workNo) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		Single<ResponseBody> observable;
		switch (type) {
			case 1:
				observable = crmApiService.updateWorkInfo(HttpClientFactory.buildImageParts(params, fileInputList));
				break;
			case 2:
				observable = crmApiService.updateWorkEdit(HttpClientFactory.buildImageParts(params, fileInputList));
				break;
			case 3:
				observable = crmApiService.updateWorkReturn(HttpClientFactory.buildImageParts(params, fileInputList));
				break;
			case 4:
				observable = crmApiService.updateWorkVisit(HttpClientFactory.buildImageParts(params, fileInputList));
				break;
			default:
				observable = null;
				break;
		}
		// an unknown type is reported as a failed save
		if (observable == null) {
			// The failure is posted as a sticky event, so a subscriber registered later still
			// receives it, even though no request was sent.
			postEvent(new PlainResult(false, "保存失败"));
			return;
		}
		// As in uploadWorkPhotos, observeOn comes before subscribeOn; the request still runs on
		// io.
		observable.observeOn(MainThreadScheduler.get())
				.subscribeOn(Schedulers.io())
				.subscribe(new BaseObserver(context, null, new SaveHistoryCallback(this, context, type, serviceIds, workNo)));
	}

	/**
	 * Builds a fresh list of photos to compress, so uploadPhots can remove entries from it without
	 * shrinking the caller's lists. Service photos count only with a non-empty path that is not an
	 * http URL, and they are renamed "company_photos". Parsed edit photos follow the same path
	 * rule but keep their names. A null path throws NullPointerException at isEmpty.
	 */
	public final void collectUploadPhotos(Context context, List<TEditWorkPhoto> mPhotsServices, List<TEditWorkPhoto> editWorkPhotos, TEditWorkPhoto businessWorkPhoto, List<FileInput> photoList, ApiCallback<Boolean> callback) {
		List<TEditWorkPhoto> photoSub = new ArrayList<>();
		for (TEditWorkPhoto mPhots : mPhotsServices) {
			// setName changes the caller's own photo objects, since the list holds references to
			// them.
			if (!mPhots.getPath().isEmpty() && !ImageUtils.isHttpUrl(mPhots.getPath())) {
				mPhots.setName("company_photos");
				photoSub.add(mPhots);
			}
		}
		// editWorkPhotos may be null; then only the service photos and the licence are collected.
		if (editWorkPhotos != null) {
			for (TEditWorkPhoto mPhots : editWorkPhotos) {
				if (!mPhots.getPath().isEmpty() && !ImageUtils.isHttpUrl(mPhots.getPath())) {
					photoSub.add(mPhots);
				}
			}
		}

		// The licence photo is added whenever AppUtils.isEmpty reports its path non-empty, with no
		// http check, and always last: the order is service photos, edit photos, licence.
		if (!AppUtils.isEmpty(businessWorkPhoto.getPath())) {
			businessWorkPhoto.setName("business_licence");
			photoSub.add(businessWorkPhoto);
		}
		uploadPhots(context, photoSub, photoList, callback);
	}

	/**
	 * Handles one photo per call. On an empty list it reports success(true) at once, and calls
	 * failure() only if success itself throws. Otherwise it removes the first photo, so the list
	 * passed on is one shorter, and starts ImageCompressor on that file. PhotoUploadListener
	 * receives the shortened list, the output list and the callback. Example: with three photos,
	 * this call takes the first, and the listener gets a list of two.
	 */
	public final void uploadPhots(Context context, List<TEditWorkPhoto> mPhoto, List<FileInput> photoList, ApiCallback<Boolean> callback) {
		if (mPhoto.isEmpty()) {
			try {
				callback.success(true);
			} catch (Exception e) {
				callback.failure();
				e.getMessage();
			}
			return;
		}
		final TEditWorkPhoto hsModeltmp = mPhoto.remove(0);
		ImageCompressor imageCompressor = ImageCompressor.with(context);
		File file = new File(hsModeltmp.getPath());
		imageCompressor.setFile(file);
		imageCompressor.setLevel(4);
		imageCompressor.setMaxSize(200);
		imageCompressor.compress(new PhotoUploadListener(this, photoList, hsModeltmp, context, mPhoto, callback));
	}

	/**
	 * Sends currentNo, feedback and sessionId to checkDispatchCode; CheckCodeCallback handles the
	 * reply.
	 */
	public void submitAttendance(Context context, String currentNo, String feedback, String sessionId) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.checkDispatchCode(currentNo, feedback, sessionId).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new CheckCodeCallback(this)));
	}

	/**
	 * intExtra is sent as a decimal string, e.g. 1005 becomes "1005".
	 */
	public void queryDispatchCount(Context context, long intExtra) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getCustormerBasicInfo(String.valueOf(intExtra)).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new CustomerBasicInfoCallback(this)));
	}

	/**
	 * Passes text, cemp, customer_id and typeId to addSmDispatchForVisit; the callback gets the
	 * reply as a JSONObject.
	 */
	public void queryPayment(Context context, String text, String cemp, String customer_id, String typeId, final FinishCallback<JSONObject> finishCallback) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.addSmDispatchForVisit(text, cemp, customer_id, typeId).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new AddSmDispatchForVisitCallback(this, finishCallback)));
	}

	/**
	 * Same as queryFilteredDispatches with a null filter, so no filter fields from
	 * TScreenSelectResult are added on this path.
	 */
	public void queryDispatchList(Context context, String longitude, String latitude, String opState, String cemp, int curPage, String query, String serviceTypeId, String orderFlag, final FinishCallback<TDispatchList> listener) {
		queryFilteredDispatches(context, longitude, latitude, opState, cemp, curPage, query, serviceTypeId, orderFlag, null, listener);
	}

	/**
	 * opState, cemp and curPage are always sent. opState then maps to an index that decides the
	 * extra fields, and it also picks the endpoint: "telephone_dispatch" calls getTelDispatchList,
	 * and every other state calls queryListByStatus. A null opState throws NullPointerException at
	 * the string switch.
	 */
	public void queryFilteredDispatches(Context context, String longitude, String latitude, String opState, String cemp, int curPage, String query, String serviceTypeId, String orderFlag, TScreenSelectResult tScreenSelectResult, final FinishCallback<TDispatchList> listener ) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		Map<String, String> params = new HashMap<>();
		Single<ResponseBody> lastCustomerInfo;
		params.put("opState", opState);
		params.put("cemp", cemp);
		params.put("curPage", String.valueOf(curPage));
		int index = 0;
		// Any state not listed gets -1, which matches no case below, so only the three base fields
		// are sent.
		switch (opState) {
			case "dispatch":
				index = 0;
				break;
			case "arrive":
				index = 1;
				break;
			case "complete":
				index = 2;
				break;
			case "close":
				index = 3;
				break;
			case "telephone_dispatch":
				index = 4;
				break;
			default:
				index = -1;
				break;
		}
		switch (index) {
			case 0:
				params.put("serviceTypeId", serviceTypeId);
				params.put("orderFlag", orderFlag);
				params.put("longitude", longitude);
				params.put("latitude", latitude);
				params.put("query", query);

				break;
			// "arrive" sends only the base fields.
			case 1:
				break;
			case 2:
				params.put("query", query);

				break;
			case 3:
				params.put("serviceTypeId", serviceTypeId);
				// An orderFlag of "0" is sent as dateFlag "all"; any other value passes through
				// unchanged, so "7" stays "7". Longitude and latitude are not sent for "close".
				params.put("dateFlag", "0".equals(orderFlag) ? "all" : orderFlag);
				params.put("query", query);

				break;
			case 4:
				// The organisation id comes from the session's "crm_serviceid" entry, not from the
				// arguments; longitude, latitude and query are not sent in this case.
				params.put("orgId", CrmSessionStore.getSessionMap(context).get("crm_serviceid"));
				params.put("sendTypeId", serviceTypeId);
				params.put("orderFlag", orderFlag);
				// Filter fields are added one at a time and only when set: a null personnel adds
				// no departmentId, and TextUtils.isEmpty skips empty or null times.
				// gettSendDisTypes must not be null, because isEmpty is called on it directly.
				if (tScreenSelectResult != null) {
					if (tScreenSelectResult.gettSelectPersonnel() != null) {
						params.put("departmentId", String.valueOf(tScreenSelectResult.gettSelectPersonnel().getCODE()));
					}
					if (!TextUtils.isEmpty(tScreenSelectResult.getaStartTime())) {
						params.put("reservationStartDate", tScreenSelectResult.getaStartTime());
					}
					if (!TextUtils.isEmpty(tScreenSelectResult.getaEndTime())) {
						params.put("reservationEndDate", tScreenSelectResult.getaEndTime());
					}
					if (!TextUtils.isEmpty(tScreenSelectResult.getcStartTime())) {
						params.put("createStartDate", tScreenSelectResult.getcStartTime());
					}
					if (!TextUtils.isEmpty(tScreenSelectResult.getcEndTime())) {
						params.put("createEndDate", tScreenSelectResult.getcEndTime());
					}
					if (!tScreenSelectResult.gettSendDisTypes().isEmpty()) {
						// sendTypeIdStr carries the string built by splicingDisType from the
						// selected types.
						params.put("sendTypeIdStr", tScreenSelectResult.splicingDisType());
					}
				}
				break;
		}
		if ("telephone_dispatch".equals(opState))
			lastCustomerInfo = crmApiService.getTelDispatchList(params);
		else {
			lastCustomerInfo = crmApiService.queryListByStatus(params);
		}
		// DispatchListCallback receives opState and the context along with the listener.
		lastCustomerInfo.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new DispatchListCallback(this, listener, opState, context)));
	}

	/**
	 * Sends cemp, customer_id, customer_visible and currentNo to addAdvise; SimpleResultCallback2
	 * handles the reply.
	 */
	public void reportDispatchStatus(Context context, String cemp, String customer_id, String customer_visible, String currentNo) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.addAdvise(cemp, customer_id, customer_visible, currentNo).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new SimpleResultCallback2(this)));
	}

	/**
	 * Passes customerId to queryCustomerBasicInfo; CustomerBasicCallback handles the reply.
	 */
	public void queryCustomerBasic(Context context, String customerId) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.queryCustomerBasicInfo(customerId).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new CustomerBasicCallback(this)));
	}

	/**
	 * con is sent as a decimal string with customer_id to queryProductByCustomerId.
	 */
	public void updateDispatchCount(Context context, String customer_id, int con) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.queryProductByCustomerId(customer_id, String.valueOf(con)).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new CusProductListCallback(this)));
	}

    /**
     * retion_id becomes "" when empty or null. The other getters are put as they are, so a null
     * value stays null in the map. is_default goes through String.valueOf.
     */
    public void saveCustomerAddress(Context context, String updateId, String customerId, TCustomerAddress editModel, final FinishCallback<Boolean> finishCallback) {
		Map<String, String> params = new HashMap<>();
		params.put("update_id", updateId);
		params.put("addr_id", editModel.getADDR_ID());
		params.put("contact", editModel.getCONTACT());
		params.put("org_customer_id", customerId);
		params.put("is_default", String.valueOf(editModel.getIS_DEFAULT()));
		params.put("tel", editModel.getTEL());
		params.put("mobile", editModel.getMOBILE());
		params.put("retion_id", TextUtils.isEmpty(editModel.getRETION_ID()) ? "" : editModel.getRETION_ID());
		params.put("addr", editModel.getADDR());
		params.put("addr_name", editModel.getADDR_NAME());

		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.saveCustormerAddrInfo(params).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new OperationResultRequest(this, finishCallback, context)));
	}

	/**
	 * Uses the same OperationResultRequest as saveCustomerAddress, so both report a Boolean to the
	 * caller's callback.
	 */
	public void queryCustomerVisible(Context context, String addr_id, String customer_id, final FinishCallback<Boolean> conInstallRequestFinishCallback) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.resendMessage(addr_id, customer_id).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new OperationResultRequest(this, conInstallRequestFinishCallback, context)));
	}

	/**
	 * The files in photoList are sent as given, with no compression in this method. cemp comes
	 * from the session's "crm_userid" entry, not from the arguments.
	 */
	public void uploadCustomerFiles(final Context context, String customer_id, final List<FileInput> photoList, final FinishCallback<NamedFlag> finishCallback) {
		final Map<String, String> params = new HashMap<>();
		params.put("customerId", customer_id);
		params.put("cemp", CrmSessionStore.getSessionMap(context).get("crm_userid"));
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.uploadCustomerPhotos(HttpClientFactory.buildImageParts(params, photoList)).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new PhotoUploadRequest(this, finishCallback, context)));
	}

	/**
	 * Sends the session's "crm_userid" to cleanAppUid; StringResultRequest reports a String to the
	 * caller.
	 */
	public void queryUserId(Context context, final FinishCallback<String> finishCallback) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.cleanAppUid(CrmSessionStore.getSessionMap(context).get("crm_userid")).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new StringResultRequest(this, finishCallback)));
	}

	/**
	 * Passes customer_id to getOrderInfo; the dialog goes to BaseObserver, and DataStrRequest
	 * reports to finishCallback.
	 */
	public void queryCheckStatus(Context context, String customer_id, final CustomMessageDialog customMessageDialog, final FinishCallback<String> finishCallback) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getOrderInfo(customer_id).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, customMessageDialog, new DataStrRequest(this, finishCallback, context)));
	}


	/**
	 * When a dialog is given, its message is set to the checking text before the request starts; a
	 * null dialog is allowed. The first argument is the session's "crm_serviceid".
	 */
	public void checkServiceStatus(final Context context, final CustomMessageDialog customMessageDialog, String customerId, String serviceId, final FinishCallback<String> finishCallback) {
		if (customMessageDialog != null) {
			customMessageDialog.setMessage(R.string.crm_check_ing);
		}
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.isExistCustomerName(CrmSessionStore.getSessionMap(context).get("crm_serviceid"), customerId, serviceId).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, customMessageDialog, new RawStringRequest(this, finishCallback)));
	}

    /**
     * addr_id is not sent; only EditSelectListRequest receives it, together with customerId.
     */
    public void updateServiceStatus(Context context, CustomMessageDialog customMessageDialog, int addr_id, int customerId) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getComboxData(CrmSessionStore.getSessionMap(context).get("crm_serviceid"), String.valueOf(customerId)).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, customMessageDialog, new EditSelectListRequest(this, customerId, addr_id)));
	}

	/**
	 * viewId is not sent; only TaxAuthorityRequest receives it.
	 */
	public void queryProductByCode(Context context, CustomMessageDialog customMessageDialog, final int viewId, int customerId, String typeId) {

		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getTypeTree(typeId, String.valueOf(customerId)).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, customMessageDialog, new TaxAuthorityRequest(this, viewId)));
	}

	/**
	 * Keys are assigned by position, not by parameter name: the session's "crm_userid" is sent as
	 * "cemp", the cemp argument as "bus_opp_id", bus_opp_id as "bus_state", bus_state as
	 * "deleteTrackStr" and deleteStr as "addTrackStr". lstTrackPersons is not sent and goes only
	 * to TrackPersonSaveRequest.
	 */
	public void saveTrackPersons(Context context, CustomMessageDialog customMessageDialog, String cemp, String bus_opp_id, String bus_state, String deleteStr, List<TrackPersonListBean> lstTrackPersons) {
		Map<String, String> params = new HashMap<>();
		params.put("cemp", CrmSessionStore.getSessionMap(context).get("crm_userid"));
		params.put("bus_opp_id", cemp);
		params.put("bus_state", bus_opp_id);
		params.put("deleteTrackStr", bus_state);
		params.put("addTrackStr", deleteStr);
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.saveBusTrackList(params).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, customMessageDialog, new TrackPersonSaveRequest(this, context, lstTrackPersons)));
	}

	/**
	 * Passes told_id to distributeTelDispatch; CloseOnSuccessRequest handles the reply with the
	 * context.
	 */
	public void distributeDispatch(Context context, CustomMessageDialog customMessageDialog, String told_id) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.distributeTelDispatch(told_id).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, customMessageDialog, new CloseOnSuccessRequest(this, context)));
	}

	/**
	 * The status view is not switched to loading here before the call; StatusViewRequest receives
	 * it together with the callback.
	 */
	public void queryProductList(Context context, String uid, MutiStatusView mutiStatusView, final ApiCallback<JSONObject> callback) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getProductList(CrmSessionStore.getSessionMap(context).get("crm_serviceid"), uid).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new StatusViewRequest(this, mutiStatusView, callback, context)));
	}

	public void queryChargeAttr(Context context, String list_id, CustomMessageDialog customMessageDialog, final ApiCallback<JSONObject> callback) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getChgChargeAttr(CrmSessionStore.getSessionMap(context).get("crm_serviceid"), list_id).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, customMessageDialog, new NestedSuccessRequest(this, callback, context)));
	}

	/**
	 * Sets the view to LOADDING before the request so the loading state shows while it runs; the
	 * view must not be null.
	 */
	public void queryEquipmentList(Context context, String customerId, String cid, MutiStatusView mutiStatusView, final ApiCallback<JSONObject> callback) {
		mutiStatusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getEquipmentList(cid, customerId).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new StatusViewNestedRequest(this, mutiStatusView, callback, context)));
	}

    /**
     * dialog must not be null, because setMessage is called on it before the request. Only
     * customerId is sent; all the other arguments go to OrderGenerateRequest for use once the
     * reply arrives.
     */
    public void queryProductDetail(Context context, String customerId, CustomMessageDialog dialog, int identityFlag, String serviceContent, String calueList, String tomorrowListId, String customerName, String list_id, String category, String categoryId, String quan, String percent, String safeCode, String orderDate) {
		dialog.setMessage("正在获取商品信息..");
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getProductInfo(customerId).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver<>(context, dialog, new OrderGenerateRequest(this,dialog,context,customerId,serviceContent,calueList,tomorrowListId,customerName,list_id,category,categoryId,quan,percent,safeCode,orderDate,identityFlag)));
	}

	/**
	 * pageNo is sent as a decimal string; CustomerRemarkCallback hands the parsed remarks to the
	 * callback.
	 */
	public void queryCustomerRemarks(Context context, String customerId, int pageNo, ApiCallback<List<TCustomerRemark>> callback) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getCustomerRemarkList(customerId,String.valueOf(pageNo)).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new CustomerRemarkCallback(this,callback,context)));
	}


	/**
	 * Loads a sell-card (installation) order for editing; the reply comes as a sticky
	 * SkEditInfoResult.
	 */
	public void requestSkEditInfo(Context context, String cemp, String dispatchId) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.getSkInfo(cemp, dispatchId).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new SkInfoCallback(this)));
	}

	/**
	 * Saves the risk rating of an order (the grades and the reasons as JSON); the data of the
	 * reply goes to the callback.
	 */
	public void saveRiskRating(Context context, String dataStr, CustomMessageDialog dialog, final ApiCallback<JSONObject> callback) {
		// dataStr is sent unchanged; unlike uploadWorkPhotoData, "%s" is not replaced here.
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.saveRiskRating(dataStr).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, dialog, new ForwardObjectRequest(this, callback, context)));
	}

	/**
	 * Sends the collection data of a sell-card order (address checks, photos, position); the data
	 * of the reply goes to the callback.
	 */
	public void submitCollectInfo(Context context, String dataStr, CustomMessageDialog dialog, final ApiCallback<JSONObject> callback) {
		// dataStr is sent unchanged, with no "%s" replacement.
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.saveCollectInfo(dataStr).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, dialog, new ForwardObjectRequest(this, callback, context)));
	}

	/**
	 * Loads the work orders of a customer; the reply comes as a sticky WOrderListResult.
	 */
	public void queryCustomerRemark(Context context, String customerId) {
		CrmApiService crmApiService = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
		crmApiService.queryCustomerWorkOrders(customerId).subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context, null, new WOrderListCallback(this)));
	}

	/**
	 * Implements ChatPanel with an empty body, so progress reports sent to the controller have no
	 * effect.
	 */
	@Override
	public void onProgress(Context context, int progress, Map<String, String> appAuthorKeys) {

	}

	/**
	 * Each overload posts with postSticky: EventBus keeps the latest event of that class, so a
	 * subscriber that registers after the reply still receives it until the next event of the same
	 * class replaces it. Which overload runs depends on the argument's declared type.
	 */
	public void postEvent(WhEditInfoResult whEditInfoResult) {
		EventBus.getDefault().postSticky(whEditInfoResult);
	}
	public void postEvent(SkEditInfoResult skEditInfoResult) {
		EventBus.getDefault().postSticky(skEditInfoResult);
	}
	public void postEvent(BlankResult blankResult) {
		EventBus.getDefault().postSticky(blankResult);
	}
	public void postEvent(MemberListResult memberListResult) {
		EventBus.getDefault().postSticky(memberListResult);
	}
	public void postEvent(CustomerTopResult customerTopResult) {
		EventBus.getDefault().postSticky(customerTopResult);
	}
	public void postEvent(CustomerBasicResult customerBasicResult) {
		EventBus.getDefault().postSticky(customerBasicResult);
	}
	public void postEvent(CusProductListResult cusProductListResult) {
		EventBus.getDefault().postSticky(cusProductListResult);
	}
	public void postEvent(EditSelectResult editSelectResult) {
		EventBus.getDefault().postSticky(editSelectResult);
	}
	public void postEvent(CheckInstalledResult checkInstalledResult) {
		EventBus.getDefault().postSticky(checkInstalledResult);
	}
	public void postEvent(PlainResult plainResult) {
		EventBus.getDefault().postSticky(plainResult);
	}
	public void postEvent(QyEditInfoResult qyEditInfoResult) {
		EventBus.getDefault().postSticky(qyEditInfoResult);
	}
	public void postEvent(ReturnWorkEditResult disPressResult) {
		EventBus.getDefault().postSticky(disPressResult);
	}
	public void postEvent(WOrderListResult wOrderListResult) {
		EventBus.getDefault().postSticky(wOrderListResult);
	}
	public void postEvent(CusTelListResult cusTelListResult) {
		EventBus.getDefault().postSticky(cusTelListResult);
	}
	public void postEvent(CusServiceListResult cusServiceListResult) {
		EventBus.getDefault().postSticky(cusServiceListResult);
	}
	public void postEvent(CusSellListResult cusSellListResult) {
		EventBus.getDefault().postSticky(cusSellListResult);
	}
	public void postEvent(CusOLSellListResult cusOLSellListResult) {
		EventBus.getDefault().postSticky(cusOLSellListResult);
	}
	public void postEvent(IntPairResult intPairResult) {
		EventBus.getDefault().postSticky(intPairResult);
	}
	public void postEvent(CustBasicInfoResult custBasicInfoResult) {
		EventBus.getDefault().postSticky(custBasicInfoResult);
	}
}
