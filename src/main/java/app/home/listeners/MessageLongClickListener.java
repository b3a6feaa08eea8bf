/*
 * Shows a one-entry picker offering to delete the session when a view is long pressed, with
 * MessageDeleteCallback acting on the choice through this listener's fragment.
 */
package app.home.listeners;

import android.view.View;

import app.ui.dialog.StringPickerDialog;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;

public class MessageLongClickListener implements View.OnLongClickListener {
    public final MessageFragmentV3 fragment;

    public MessageLongClickListener(MessageFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // The entry label comes from the fragment's string resources, so it follows the app's
        // language.
        new StringPickerDialog(this.fragment.getActivity(),
                new String[]{this.fragment.getString(R.string.delete_session)}, new MessageDeleteCallback(this)).show();
        // Returns true, so the long press is consumed and no normal click follows.
        return true;
    }
}
