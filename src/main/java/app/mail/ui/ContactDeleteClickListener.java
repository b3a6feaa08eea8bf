/*
 * Deletes one contact from an EmailContactDelActivity when its control is clicked: it drops the
 * contact's email from the selected set, removes the contact from the list, then refreshes the
 * list.
 */
package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.activity.EmailContactDelActivity;
import com.jalverix.quarolor.email.bean.EmailContactBean;

public class ContactDeleteClickListener implements View.OnClickListener {

    public final EmailContactDeleteAdapter adapter;

    public final EmailContactBean bean;

    public final int position;

    /**
     * 构造
     */
    public ContactDeleteClickListener(EmailContactDeleteAdapter adapter, EmailContactBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The selected set is keyed by email, so the email is removed there rather than by
        // position.
        EmailContactDelActivity.getSelectedEmails(adapter.activity).remove(bean.getEmail());
        // position is fixed when the listener is created. Removing by index therefore relies on
        // the list not having shifted since that row was bound.
        EmailContactDelActivity.getContacts(adapter.activity).remove(position);
        EmailContactDelActivity.refreshList(adapter.activity);
    }

}
