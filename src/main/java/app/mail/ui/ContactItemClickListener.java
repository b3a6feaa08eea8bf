/*
 * Toggles a contact's selection in an EmailContactActivity when a row is clicked, keyed by email
 * address. It then updates the selected-count label and calls notifyDataSetChanged, so
 * EmailContactAdapter redraws each check icon from the selected set.
 */
package app.mail.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.email.activity.EmailContactActivity;
import com.jalverix.quarolor.email.bean.EmailContactBean;

public class ContactItemClickListener implements AdapterView.OnItemClickListener {

    public final EmailContactActivity activity;

    /**
     * 构造
     */
    public ContactItemClickListener(EmailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the activity's contact list directly, so that list must match the
        // adapter's rows.
        EmailContactBean contact = EmailContactActivity.getContacts(activity).get(position);
        if (EmailContactActivity.getSelectedEmails(activity).contains(contact.getEmail())) {
            EmailContactActivity.getSelectedEmails(activity).remove(contact.getEmail());
        } else {
            EmailContactActivity.getSelectedEmails(activity).add(contact.getEmail());
        }
        // The label shows the selection size minus getMissingCount. For example, 5 selected emails
        // with a missing count of 2 shows "3人".
        EmailContactActivity.getSelectedText(activity).setText(String.format("%d人", EmailContactActivity.getSelectedEmails(activity).size() - EmailContactActivity.getMissingCount(activity)));
        EmailContactActivity.getAdapter(activity).notifyDataSetChanged();
    }

}
