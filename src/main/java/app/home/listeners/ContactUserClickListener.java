/*
 * Opens a friend's profile when a contact row is tapped, passing the friend's ImId, the row's
 * avatar view and its getcType value to the navigator.
 */
package app.home.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.chat.export.IntentNavigator;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.fragment.ContactFragment;
import com.quarolor.data.entity.UserEntity;

public class ContactUserClickListener implements AdapterView.OnItemClickListener {
    public final ContactFragment fragment;

    public ContactUserClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        // Position 0 is the header row, not a friend; position 1 maps to friend 0.
        if (position == 0) {
            return;
        }
        // List position 3 becomes friend index 2 here.
        position -= 1;
        // Rows past the last friend are ignored instead of reading outside the list.
        if(position < ContactFragment.getFriends(fragment).size()) {
            IntentNavigator.openPersonInfo(fragment.getActivity(), ((UserEntity) ContactFragment.getFriends(fragment).get(position)).getImId(),
                    itemView.findViewById(R.id.avatar), ((UserEntity) ContactFragment.getFriends(fragment).get(position)).getcType());
        }
    }
}
