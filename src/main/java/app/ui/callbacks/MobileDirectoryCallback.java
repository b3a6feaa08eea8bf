/*
 * Handles the server lookup for one phone contact: when the reply reports a match with a user
 * object, the user is cached and their profile is opened; in every other case, including a failed
 * request, the activity offers to share the app with that contact's number.
 */
package app.ui.callbacks;

import app.contact.db.UserCache;
import app.chat.export.IntentNavigator;
import app.contacts.ContactEntry;
import app.net.ApiCallback;
import com.jalverix.quarolor.im.ui.activity.MobileDirectoryActivity;
import com.quarolor.data.entity.UserEntity;

import okhttp3.ResponseBody;
import org.json.JSONObject;

public class MobileDirectoryCallback extends ApiCallback<ResponseBody> {

    public final MobileDirectoryActivity activity;
    public final ContactEntry params;

    public MobileDirectoryCallback(MobileDirectoryActivity activity, ContactEntry params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void failure() {
        activity.shareApp(params.getPhone());
    }

    @Override
    public void success(ResponseBody raw) throws Exception {
        // The body is read as a string and parsed once; a missing "result" key makes getBoolean
        // throw, and the exception leaves this method.
        JSONObject object = new JSONObject(raw.string());
        if (object.getBoolean("result")) {
            if (object.optJSONObject("user") != null) {
                UserEntity person = new UserEntity(object.optJSONObject("user"));
                UserCache.getInstance().cacheUser(person);
                // The user is cached before the profile is opened, and 3 is passed through
                // unchanged to openPersonInfoWithUser.
                IntentNavigator.openPersonInfoWithUser(activity, person, 3);
            }
            else {
                activity.shareApp(params.getPhone());
            }
        }
        else {
            activity.shareApp(params.getPhone());
        }
    }
}
