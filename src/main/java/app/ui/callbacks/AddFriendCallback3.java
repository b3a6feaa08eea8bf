/*
 * Handles the server reply to an add-friend request sent from the person-info screen. When the
 * reply's result is "true", it asks the user service to query flag 3 and passes an
 * AddFriendFinishListener built from this callback, which reads the activity and user stored here.
 * Any other reply, and a failed request, show a short toast.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.quarolor.data.entity.UserEntity;

import app.mine.UserServiceManager;
import app.net.ApiCallback;

public class AddFriendCallback3 extends ApiCallback<BaseRespone>
{
    public final PersonInfoActivity activity;
    public final UserEntity user;

    public AddFriendCallback3(PersonInfoActivity activity, UserEntity user)
    {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void success(BaseRespone baseRespone)
    {
        // The literal is compared against the result, so a null result falls into the toast branch
        // instead of throwing.
        if ("true".equals(baseRespone.getResult())) {
            UserServiceManager.getInstance().queryFlag(3,new AddFriendFinishListener(this));
        } else {
            Toast.makeText(activity, baseRespone.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void failure()
    {
        Activity activity = this.activity;
        Toast.makeText(activity, activity.getString(R.string.req_msg_failed), Toast.LENGTH_SHORT).show();
    }
}
