/*
 * When the remove tile is clicked, opens the group member selection screen for the session's id,
 * passing 0 as the last argument.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.export.IntentNavigator;

public class RemoveMemberClickListener implements View.OnClickListener {
	private final GroupMemberAdapter adapter;

	public RemoveMemberClickListener(final GroupMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		IntentNavigator.openGroupMemberSelect(GroupMemberAdapter.getActivity(adapter), GroupMemberAdapter.getSession(adapter).getImId(), 0);
	}
}
