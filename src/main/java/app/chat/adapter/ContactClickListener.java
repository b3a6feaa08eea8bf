package app.chat.adapter;

import android.view.View;

import com.quarolor.data.entity.UserEntity;

import app.chat.export.IntentNavigator;

/**
 * Opens the profile of a member tapped in the member grid of the chat settings, the avatar shared
 * into the profile screen.
 */
public class ContactClickListener implements View.OnClickListener {
    public final GroupMemberAdapter adapter;
    public final UserEntity contact;
    public final GroupMemberAdapter.ViewHolder holder;

    public ContactClickListener(GroupMemberAdapter adapter, UserEntity contact, GroupMemberAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.contact = contact;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openPersonInfo(GroupMemberAdapter.getActivity(adapter), contact.getImId(), holder.avatar, contact.getcType());
    }
}
