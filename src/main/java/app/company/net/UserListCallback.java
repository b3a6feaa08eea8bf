/*
 * Caches users returned for the comma-separated ids sent by CompanyManager.fetchUsersByIds, then
 * ends the load. Success needs both result true and a userList key; otherwise the load finishes as
 * failed.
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

public class UserListCallback extends ApiCallback<ResponseBody> {

	public final CompanyManager manager;

	public UserListCallback(CompanyManager manager){
		this.manager = manager;
	}

	@Override
	public void failure(){
		manager.finishLoading(false);
	}

	@Override
	public void success(ResponseBody body) throws Exception {
		JSONObject jsonObject = new JSONObject(body.string());
		boolean result = jsonObject.optBoolean("result");
		if(result){
			if(jsonObject.has("userList")){
				JSONArray jsonArray = jsonObject.getJSONArray("userList");
				List<UserEntity> buddyList = new ArrayList<>();

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = (JSONObject)jsonArray.get(i);
					// Fields are copied with the opt getters, so a missing key becomes 0 for imid
					// and an empty string for the others, instead of throwing.
					UserEntity entity = new UserEntity();
					entity.setImId(object.optInt("imid"));
					entity.setUserTel(object.optString("mobile"));
					entity.setMainName(object.optString("name"));
					entity.setAvatar(object.optString("photo"));
					entity.setSex(object.optString("sex"));
					entity.setUserId(object.optString("uid"));
					buddyList.add(entity);

				}
				// An empty array still finishes as successful, only without a cache write.
				if(buddyList.size()>0){
					UserCache.getInstance().cacheUsers(buddyList);
				}
				manager.finishLoading(true);
			}else{
				manager.finishLoading(false);
			}
		}else{
			manager.finishLoading(false);
		}
	}
}
