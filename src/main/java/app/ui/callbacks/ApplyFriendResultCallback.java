/*
 * Handles the server reply after an action on one row of NewFriendsActivity's friend application
 * list. A "true" result either starts a flag query (state 1) or removes that row. Any other result
 * shows the server message and marks the row's entry with state "-1". A transport failure only
 * shows a generic request-failed toast.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.im.ui.activity.NewFriendsActivity;

import app.mine.UserServiceManager;
import app.net.ApiCallback;

public class ApplyFriendResultCallback extends ApiCallback<BaseRespone> {
    public final NewFriendsActivity.ApplyEntity applyEntity;
    public final NewFriendsActivity activity;
    /**
     * Index into the activity's application list. Both the row removal and the error marking use
     * it, so the list must not change order between the request and this reply.
     */
    public final int position;
    public final int type;

    public ApplyFriendResultCallback(NewFriendsActivity newFriendsActivity, int state, NewFriendsActivity.ApplyEntity applyEntity, int position) {
        this.activity = newFriendsActivity;
        this.type = state;
        this.applyEntity = applyEntity;
        this.position = position;
    }

    @Override
    public void success(BaseRespone result) throws Exception {
        if ("true".equals(result.getResult())) {
            // State 1 hands this callback to a flag-3 query with AddFriendCallback2 and leaves the
            // list unchanged here; every other state removes the row and refreshes the adapter.
            if (type == 1) {
                UserServiceManager.getInstance().queryFlag(3, new AddFriendCallback2(this));
                return;
            }
            NewFriendsActivity.getApplyList(activity).remove(position);
            NewFriendsActivity.getFriendAdapter(activity).notifyDataSetChanged();
            return;
        }
        // On a non-"true" result the row stays in the list and gets a fixed status text and state
        // "-1" instead.
        Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
        ((NewFriendsActivity.ApplyEntity) NewFriendsActivity.getApplyList(activity).get(position)).setStateStr("账号异常");
        ((NewFriendsActivity.ApplyEntity) NewFriendsActivity.getApplyList(activity).get(position)).setState("-1");
        NewFriendsActivity.getFriendAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void failure() {
        Toast.makeText(activity, activity.getString(R.string.req_msg_failed), Toast.LENGTH_SHORT).show();
    }
}
