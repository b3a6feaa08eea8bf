/*
 * Opens the person-info screen for the tapped contact row.
 */
package app.contact.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.mine.fragment.ContactsFragment;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.IntentNavigator;
import app.ui.adapter.BaseListAdapter;

public class ContactItemClickListener implements AdapterView.OnItemClickListener {

    public final ContactsFragment fragment;

    public ContactItemClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the list view's own adapter, so the tap resolves against the list
        // currently shown, whether the full list or search results.
        BaseListAdapter adapter = (BaseListAdapter) parent.getAdapter();
        IntentNavigator.openPersonInfoWithUser(fragment.getActivity(), (UserEntity) adapter.getItems().get(position), 5);

    }
}
