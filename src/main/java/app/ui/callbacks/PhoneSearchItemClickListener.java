/*
 * Opens the person info screen for a tapped phone search result. The entry is looked up by list
 * position in the activity's matched contacts, and its phone and name are passed on, so positions
 * must line up with that list.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.ui.activity.PhoneSearchActivity;

import app.chat.export.IntentNavigator;
import app.contacts.ContactEntry;

public class PhoneSearchItemClickListener implements AdapterView.OnItemClickListener {
    public final PhoneSearchActivity activity;

    public PhoneSearchItemClickListener(PhoneSearchActivity phoneSearchActivity) {
        this.activity = phoneSearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactEntry entry = PhoneSearchActivity.getMatchedContacts(this.activity).get(position);

        IntentNavigator.openPersonInfoByPhone(activity, entry.getPhone(), entry.getName(), "");
    }
}
