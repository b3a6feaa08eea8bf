/*
 * Opens the detail screen for the tapped mail with request code 2. It passes the current folder
 * and the mail's message UID as extras.
 */
package app.mail.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.email.activity.InBoxActivity;
import com.jalverix.quarolor.email.activity.MailDetailActivity;
import com.jalverix.quarolor.email.bean.MailInfo;

public class MailItemClickListener implements AdapterView.OnItemClickListener {
    public final InBoxActivity activity;

    public MailItemClickListener(InBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The mail is read from the adapter's items at the tapped position, the same list the
        // delete path indexes.
        MailInfo mail = InBoxActivity.getAdapter(activity).getItems().get(position);
        activity.startActivityForResult(new Intent(activity, MailDetailActivity.class).putExtra("folder", 
                InBoxActivity.getCurrentFolder(activity)).putExtra("mailUid", mail.getMessageUid()), 2);
    }
}
