/*
 * Stores one company's users from the response started by CompanyManager.loadCompanyUsers, then
 * advances the company queue. Failure also advances the queue, so one bad company does not stop
 * the rest.
 */
package app.company.net;

import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;
import app.net.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyUserCallback extends ApiCallback<ResponseBody> {
	public final CompanyManager manager;

	public CompanyUserCallback(CompanyManager manager){
		this.manager = manager;
	}

	@Override
	public void failure(){
		CompanyManager.triggerNextCompany(manager);
	}

	@Override
	public void success(ResponseBody body) throws Exception {
		JSONObject jsonObject = new JSONObject(body.string());
		boolean result = jsonObject.optBoolean("result");
		if (result) {
			JSONArray userList = jsonObject.getJSONArray("userList");
			String compId = jsonObject.getString("companyId");
			List<UserEntity> hiddenList = new ArrayList();
			List<UserEntity> companyList = new ArrayList();
			List<UserEntity> temp = new ArrayList();

			// A numeric state of 1 puts the user in the visible company list and 0 puts it in the
			// hidden list; any other state lands in neither list passed to the cache.
			for (int i = 0; i < userList.length(); ++i) {
				JSONObject object = (JSONObject)userList.get(i);
				UserEntity entity = new UserEntity(object, compId);
				int state = object.getInt("state");
				if (state == 1) {
					entity.setState("1");
					companyList.add(entity);
				} else if (state == 0) {
					entity.setState("0");
					hiddenList.add(entity);
				}

				temp.add(entity);
			}
			// An empty user list leaves that company's cached users as they were.
			if(userList.length()>0){
				UserCache.getInstance().replaceCompanyUsers(companyList,hiddenList,compId,jsonObject.optString("updataTime"));
			}
		}
		CompanyManager.triggerNextCompany(manager);
	}

}
