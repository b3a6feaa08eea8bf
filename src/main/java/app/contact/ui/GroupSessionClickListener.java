/*
 * Opens the chat for the group tapped in the fragment's list.
 */
package app.contact.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.mine.fragment.GroupFragment;

import app.chat.export.IntentNavigator;
import app.session.proto.ChatSession;

public class GroupSessionClickListener implements AdapterView.OnItemClickListener {

    public final GroupFragment fragment;

    public GroupSessionClickListener(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The group entity is used as a ChatSession, whose session key identifies the chat to
        // open.
        ChatSession item = (GroupEntity) GroupFragment.getAdapter(fragment).getItems().get(position);
        IntentNavigator.openChat((Context) fragment.getActivity(), item.getSessionKey());
    }
}
