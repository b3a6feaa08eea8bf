package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.activity.EmailWriteActivity;
import com.jalverix.quarolor.email.bean.EmailContactBean;
import com.jalverix.quarolor.email.view.EmailFlowView;

/**
 * 收件人选择事件监听
 */
public class RecipientSelectListener implements EmailFlowView.OnContactAddedListener {

    public final EmailWriteActivity activity;

    public RecipientSelectListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactAdded(View v, EmailContactBean bean) {
        // Every added contact goes into the shared list, even duplicates, and the updated list is
        // pushed to all three recipient fields.
        EmailWriteActivity.getContacts(this.activity).add(bean);

        this.activity.sjView.setSearchList(EmailWriteActivity.getContacts(this.activity));
        this.activity.ccView.setSearchList(EmailWriteActivity.getContacts(this.activity));
        this.activity.msView.setSearchList(EmailWriteActivity.getContacts(this.activity));

        String email = bean.getEmail();
        // Only well-formed addresses not already present are added as candidates. The changed flag
        // lets the candidate map be saved later only when something is new.
        if (this.activity.emailPattern.matcher(email).matches()
                && !EmailWriteActivity.getCandidateMap(this.activity).containsKey(email)) {
            EmailWriteActivity.getCandidateMap(this.activity).put(email, bean);
            EmailWriteActivity.setCandidatesChanged(this.activity, true);
        }
    }
}
