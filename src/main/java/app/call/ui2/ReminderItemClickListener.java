/*
 * Handles taps in the member list. In edit mode a tap toggles the member's check state, icon and
 * membership in the fragment's selected set. Otherwise a tap selects that member and returns the
 * selection at once.
 */
package app.call.ui2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.fragment.ReminderListFragment;
import com.quarolor.data.entity.UserEntity;

import app.ui.adapter.BaseListAdapter;

/**
 * Select or cancel selection for a member.
 */

public class ReminderItemClickListener implements AdapterView.OnItemClickListener {

    public final ReminderListFragment fragment;

    public ReminderItemClickListener(ReminderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The user is read from the adapter's own items by position, so it matches whatever list
        // is shown, whether full or filtered.
        UserEntity user = (UserEntity) ((BaseListAdapter) parent.getAdapter()).getItems().get(position);
        if (ReminderListFragment.getEditMode(fragment)) {
            ImageView checkView = (ImageView) itemView.findViewById(R.id.check);
            // Only check states 0 and 1 are toggled; any other value leaves the selection alone,
            // but the count is still refreshed.
            if (user.getCheckState() == 0) {
                user.setCheckState(1);
                checkView.setImageResource(R.mipmap.oa_pitch);
                ReminderListFragment.getSelectedMembers(fragment).add(user);
            } else if (user.getCheckState() == 1) {
                user.setCheckState(0);
                checkView.setImageResource(R.mipmap.oa_tolerant);
                ReminderListFragment.getSelectedMembers(fragment).remove(user);
            }
            fragment.updateSelectedCount();
        } else {
            // Outside edit mode the tapped user is added to whatever is already selected, and that
            // whole set is sent with false as the flag.
            ReminderListFragment.getSelectedMembers(fragment).add(user);
            ReminderListFragment.sendResult(fragment, ReminderListFragment.getSelectedMembers(fragment), false);
        }
    }
}
