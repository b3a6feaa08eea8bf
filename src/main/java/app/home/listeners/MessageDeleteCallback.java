/*
 * Handles the choice made in the dialog opened by MessageLongClickListener: picking the first
 * entry hides the content view in the message fragment's header and saves that removal under the
 * current user's ID.
 */
package app.home.listeners;

import android.view.View;

import app.prefs.LoginPrefs;
import app.ui.dialog.StringPickerDialog;

import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.vivo.push.R;

public class MessageDeleteCallback implements StringPickerDialog.OnStringPickedListener {
    public final MessageLongClickListener parent;

    public MessageDeleteCallback(MessageLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemPicked(int index, String text) {
        // Index 0 is the dialog's only entry, delete session; any other index does nothing.
        if(index == 0) {
            View contentView = MessageFragmentV3.getHeaderView(parent.fragment).findViewById(R.id.content);
            contentView.setVisibility(View.GONE);
            LoginPrefs.setRemoveNNKF(parent.fragment.getActivity(), LoginPrefs.getCurrentUser(parent.fragment.getActivity()).getCUserId(), true);
        }
    }
}
