/*
 * On click, collects the email address of each contact in the view, in list order, and passes the
 * list with the view's header to chooseUserListener, if one is set.
 */
package app.email.listeners;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.email.bean.EmailContactBean;
import com.jalverix.quarolor.email.view.EmailExpandView;

import java.util.ArrayList;

public class EmailSendClickListener implements View.OnClickListener {
    public final EmailExpandView view;

    public EmailSendClickListener(EmailExpandView emailExpandView) {
        this.view = emailExpandView;
    }

    public void onClick(View view) {
        ArrayList<String> emails = new ArrayList<>();
        for (EmailContactBean contact : this.view.getList()) {
            // TextUtils.isEmpty is true for null as well as "", so contacts without an address are
            // left out.
            if (!TextUtils.isEmpty(contact.getEmail())) {
                emails.add(contact.getEmail());
            }
        }
        if (this.view.chooseUserListener != null) {
            this.view.chooseUserListener.onChooseUser(emails, EmailExpandView.getHeader(this.view));
        }
    }
}
