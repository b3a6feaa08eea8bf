/*
 * Loads a person's profile for the person-info screen from a raw JSON response. A true result with
 * a user object builds a UserEntity, caches it and applies any remark stored for that user id. A
 * failure clears the user instead. In both cases the view is refreshed only while the activity's
 * context is alive.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.quarolor.data.bean.UserRemark;
import com.quarolor.data.entity.UserEntity;

import java.util.Map;

import org.json.JSONObject;

import app.contact.db.UserCache;
import app.net.ApiCallback;
import app.util2.OrientationUtils;

public class PersonInfoCallback extends ApiCallback<okhttp3.ResponseBody>
{
    public final PersonInfoActivity activity;

    public PersonInfoCallback(PersonInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void failure()
    {
        PersonInfoActivity.setUser(activity,null);
        if (OrientationUtils.isActivityAlive(activity.mContext))
        {
            PersonInfoActivity.refreshUserView(activity);
        }
    }

    @Override
    public void success(okhttp3.ResponseBody body) throws Exception
    {
        // OkHttp's string() consumes the body, so the response can be read only once, here.
        JSONObject jsonObject = new JSONObject(body.string());
        // getBoolean throws when "result" is missing or not a boolean, which skips the refresh
        // below. A false result, or a missing user object, keeps whatever user was set before.
        if (jsonObject.getBoolean("result")) {
            JSONObject sessionObj = jsonObject.optJSONObject("user");
            if (sessionObj != null) {
                PersonInfoActivity.setUser(activity,new UserEntity(jsonObject.getJSONObject("user")));
                UserCache.getInstance().cacheUser(PersonInfoActivity.getUser(activity));
                Map<String, UserRemark> userRemarkMap = UserCache.getInstance().getUserRemarkMap();
                PersonInfoActivity.getUser(activity).setRemarkNameAndPinyin(userRemarkMap.get(PersonInfoActivity.getUser(activity).getUserId()));
            }
        }

        if (OrientationUtils.isActivityAlive(activity.mContext)) {
            PersonInfoActivity.refreshUserView(activity);
        }
    }
}
