/*
 * Stores the current user's remarks from the response started by CompanyManager.loadRemarks. It
 * then calls triggerNextCompany whether or not the response succeeded, so the company queue keeps
 * moving.
 */
package app.company.net;

import com.quarolor.data.bean.UserRemark;

import app.contact.db.UserCache;
import app.net.ApiCallback;
import app.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserRemarkCallback extends ApiCallback<ResponseBody> {
	public final CompanyManager manager;
	public UserRemarkCallback(CompanyManager manager){
		this.manager = manager;
	}

	@Override
	public void failure(){
		CompanyManager.triggerNextCompany(manager);
	}

	@Override
	public void success(ResponseBody body) throws Exception {
		JSONObject jsonObject = new JSONObject(body.string());
		JSONArray array = jsonObject.optJSONArray("data");
		if(jsonObject.optBoolean("result") && array != null) {
			List<UserRemark> remarkList = new ArrayList<>();
			for(int i=0;i<array.length();i++){
				JSONObject object = array.getJSONObject(i);
				UserRemark remark = new UserRemark(object);
				// A remark that is blank after trimming, such as "  ", is kept but flagged with
				// status false.
				if(remark.remark.trim().length()==0){
					remark.status = false;
				}
				remarkList.add(remark);
			}
			if(remarkList.size()>0){
				// The cache is keyed by the current user's id, looked up through the manager's
				// context.
				UserCache.getInstance().updateRemarks(remarkList, LoginPrefs.getCurrentUser(CompanyManager.getContext(manager)).getCUserId(),jsonObject.optString("dateStr"));
			}
		}

		CompanyManager.triggerNextCompany(manager);
	}

}
