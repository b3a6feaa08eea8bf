/*
 * Forwards the fragment's message to the group tapped in the list.
 */
package app.contact.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.mine.fragment.GroupFragment;

import app.chat.api.ImActionController;

public class GroupItemClickListener implements AdapterView.OnItemClickListener {

    public final GroupFragment fragment;

    public GroupItemClickListener(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The group is taken from the fragment's adapter at the tapped position, so it is
        // whichever list the adapter currently holds.
        GroupEntity groupEntity = (GroupEntity) GroupFragment.getAdapter(fragment).getItems().get(position);
        ImActionController.getInstance().forwardMessage(fragment.getActivity(), groupEntity,
                GroupFragment.getMessageEntity(fragment));
    }
}
