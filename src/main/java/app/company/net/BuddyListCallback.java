/*
 * Handles the buddy-list response started by CompanyManager.loadBuddies. Entries whose state is
 * "2" go into one list and all others into a second, and both are handed to UserCache with the
 * response's dateStr. Success and failure both end in manager.finishLoading, so the pending
 * callback fires.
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

public class BuddyListCallback extends ApiCallback<ResponseBody> {
	public final CompanyManager manager;

	public BuddyListCallback(CompanyManager manager){
		this.manager = manager;
	}

	@Override
	public void failure(){
		// Ends the load as failed; no queued company is processed from here.
		manager.finishLoading(false);
	}

	@Override
	public void success(ResponseBody body) throws Exception {
		JSONObject jsonObject = new JSONObject(body.string());
		boolean result = jsonObject.optBoolean("result");
		if(result){

			JSONArray jsonArray = jsonObject.getJSONArray("buddyList");
			List<UserEntity> praiseList = new ArrayList<>();
			List<UserEntity> commentList = new ArrayList<>();

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = (JSONObject)jsonArray.get(i);
				UserEntity entity = new UserEntity(object);
				if(entity.getState().equals("2")) {
					praiseList.add(entity);
				}else{
					commentList.add(entity);
				}
			}

			// An empty buddy array leaves the cached contacts untouched, yet the load still
			// finishes as successful.
			if(jsonArray.length()>0){
				String dateStr = jsonObject.optString("dateStr");
				UserCache.getInstance().replaceContacts(praiseList,commentList,dateStr);
			}
			manager.finishLoading(true);
		}else{
			manager.finishLoading(false);
		}
	}
}
