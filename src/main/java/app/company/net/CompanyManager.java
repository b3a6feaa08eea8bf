/*
 * Fills UserCache through a chain of asynchronous requests run on the io scheduler, each answered
 * by a callback class that holds this manager. The company-user and remark callbacks call
 * processNextCompany, which polls companyQueue until it is empty, while the buddy and user-id
 * callbacks end in finishLoading. finishLoading moves to the main-thread scheduler and fires the
 * callback stored by setPending at most once, because getPending clears it. So pending must be set
 * before a load completes, or its result is missed.
 */
package app.company.net;

import android.app.Dialog;
import android.content.Context;

import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.quarolor.data.bean.UserInfo;

import app.crm.service.NuoyanAllowApi;
import app.download.FinishCallback;
import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import app.util2.AppContext;
import logging.Logger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责拉取相关公司
 * 负责拉取好友列表
 * 负责拉取好友的备注
 */

public class CompanyManager {

	/**
	 * 好友加载完毕后，会触发回调
	 */
	public FinishCallback<Boolean> pending;
	public Context context;

	public CompanyManager(){
		context = AppContext.getContext();
	}

	/**
	 * push and poll both work at the head, so companies load last in, first out: pushing A then B
	 * loads B first.
	 */
	public final LinkedList<UserInfo.UserBean.CompanyBean> companyQueue = new LinkedList<>();

	public void clearCompanyQueue(){
		companyQueue.clear();
		Logger.getNamed("nickname").info("evictAll ");
	}

	public static List parseRelatedCompanies(JSONArray array) throws JSONException {
		return toRelatedCompanyList(array);
	}

	public static Context getContext(CompanyManager manager) {
		return manager.context;
	}

	public void loadCompanies(){
		UserInfo.UserBean currentUser = LoginPrefs.getCurrentUser(context);
		loadBuddies(currentUser);
	}

	// Loads the users of the next queued company; when the queue is empty, reloads buddies or finishes
	public final void processNextCompany() {
		// poll returns null once the queue is empty, which ends the per-company loads.
		UserInfo.UserBean.CompanyBean next = companyQueue.poll();
		if(next != null){
			loadCompanyUsers(next);
		}else{
			UserInfo.UserBean bean = LoginPrefs.getCurrentUser(context);
			// With the queue drained, a user whose type is not 2 goes on to the buddy load, which
			// finishes through BuddyListCallback; a type-2 user finishes here.
			if(bean.getCUserType()!=2) {
				loadCompanies();
			}else{
				finishLoading(true);
			}
		}
	}

	public static void triggerNextCompany(CompanyManager manager) {
		manager.processNextCompany();
	}

	public void loadUsersByIds(ArrayList<Integer> list){
		fetchUsersByIds(list);
	}

	/**
	 * Unlike the other requests, this one is observed on the main-thread scheduler with the given
	 * dialog; RelatedCompanyCallback forwards the parsed list to callback.
	 */
	public static void fetchRelatedCompanies(Context context, Dialog dialog, String companyId, ApiCallback<List<RelatedCompanyInfo>> callback){
		Map<String,String> map = new HashMap<>();
		map.put("companyId", companyId);
		RelatedCompanyCallback callback1 = new RelatedCompanyCallback(callback);
		HttpClientFactory.getInstance().createUserCenterService(true).getComRelationCompanyList(map)
				.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(context,dialog, callback1));
	}

	/**
	 * CompanyUserCallback calls processNextCompany on both success and failure, so each response
	 * advances the queue by one company.
	 */
	public final void loadCompanyUsers(final UserInfo.UserBean.CompanyBean bean){
		UserInfo.UserBean currentUser = LoginPrefs.getCurrentUser(context);
		String prefWithSuffix = LoginPrefs.getPrefWithSuffix(context, bean.getCompanyId(), currentUser.getCUserId());
		HttpClientFactory.getInstance().createUserCenterService(true).checkoutNew(bean.getEmployeeId(), bean.getCompanyId(),prefWithSuffix)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new BaseObserver(context,null,new CompanyUserCallback(this)));
	}

	public void pushCompany(UserInfo.UserBean.CompanyBean companyBean){
		companyQueue.push(companyBean);
	}

	public final void loadBuddies(final UserInfo.UserBean currentUser){
		NuoyanAllowApi buddyService = HttpClientFactory.getInstance().createFriendService(true);
		String userId = currentUser.getCUserId();
		String friend = LoginPrefs.getFriend(context, LoginPrefs.getCurrentUser(context).getCUserId());
		buddyService.listBuddies(userId,""+friend,"1")
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new BaseObserver(context,null,new BuddyListCallback(CompanyManager.this)));
	}

	/**
	 * UserRemarkCallback then calls processNextCompany, so a remark load also starts draining
	 * companyQueue.
	 */
	public void loadRemarks() {
		NuoyanAllowApi buddyService = HttpClientFactory.getInstance().createFriendService(true);
		String cUserId = LoginPrefs.getCurrentUser(context).getCUserId();
		String remark = LoginPrefs.getRemark(context, LoginPrefs.getCurrentUser(context).getCUserId());
		buddyService.listRemarks(cUserId,remark)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new BaseObserver(context,null,new UserRemarkCallback(CompanyManager.this)));
	}

	/**
	 * Null or empty input yields the immutable Collections.emptyList, so callers must not add to
	 * the result.
	 */
	public static List<RelatedCompanyInfo> toRelatedCompanyList(JSONArray array) throws JSONException {
		if(array == null || array.length() == 0){
			return Collections.emptyList();
		}else{
			List<RelatedCompanyInfo> list = new ArrayList<>();
			for(int i=0;i<array.length();i++){
				JSONObject object = array.getJSONObject(i);
				list.add(RelatedCompanyInfo.from(object));
			}
			return list;
		}
	}


	public final void fetchUsersByIds(ArrayList<Integer> list){
		// With nothing to fetch, the load finishes as successful without sending a request.
		if(list.size() == 0){
			finishLoading(true);
			return;
		}
		// A comma goes only before the second and later ids: [3, 7, 9] becomes "3,7,9".
		StringBuilder builder = new StringBuilder();
		for(Integer i:list){
			if(builder.length() == 0){
				builder.append(i);
			}else{
				builder.append(",");
				builder.append(i);
			}
		}
		HttpClientFactory.getInstance().createUserCenterService(true).getUserInfoByImids(builder.toString())
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new BaseObserver(context,null,new UserListCallback(CompanyManager.this)));
	}

	/**
	 * Callbacks run on io threads, so FinishSubscriber is run on the main-thread scheduler;
	 * exceptions during this setup are printed, not rethrown.
	 */
	public void finishLoading(boolean result){
		try {
			Observable.create(new FinishSubscriber(this,result))
							.subscribeOn(MainThreadScheduler.get())
							.subscribe();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes and clears the callback under one lock, so a second finish delivers nothing.
	 */
	public FinishCallback<Boolean> getPending() {
		synchronized (this) {
			if (this.pending != null) {
				final FinishCallback<Boolean> current = this.pending;
				this.pending = null;
				return current;
			} else {
				return null;
			}
		}
	}

	public void setPending(FinishCallback<Boolean> callback) {
		synchronized (this) {
			this.pending = callback;
		}
	}
}
