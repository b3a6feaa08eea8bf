/*
 * Avatar tap handler. It removes a user from the list the adapter shares, updates the
 * RecyclerView, and passes the shortened list to the adapter's MemberSelectionListener when one is
 * set.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.View;

import app.call.ui3.GroupCallPopup;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

public class UserRemoveClickListener implements View.OnClickListener {
    public final UserListAdapter adapter;
    public final UserEntity user;
    public final int position;

    public UserRemoveClickListener(UserListAdapter adapter, UserEntity user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Context context = UserListAdapter.getContext(adapter);
        // Taps are ignored when the adapter's context is a ChatActivity, so the list stays
        // unchanged there.
        if (context instanceof ChatActivity) return;
        List<UserEntity> users = UserListAdapter.getUsers(adapter);
        users.remove(user);
        adapter.notifyItemRemoved(position);
        // Rebinds the items from position to the end so their stored positions match the shortened
        // list.
        adapter.notifyItemRangeChanged(position, UserListAdapter.getUsers(adapter).size() - position);
        if (UserListAdapter.getListener(adapter) != null) {
            GroupCallPopup.MemberSelectionListener listener = UserListAdapter.getListener(adapter);
            listener.onSelected(UserListAdapter.getUsers(adapter));
        }
    }
}
