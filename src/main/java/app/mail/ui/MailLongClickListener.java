/*
 * A long press on a mail offers a single-option delete picker. Choosing it runs DeleteMailCallback
 * for that row's position.
 */
package app.mail.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.email.activity.InBoxActivity;

import app.ui.dialog.StringPickerDialog;

public class MailLongClickListener implements AdapterView.OnItemLongClickListener {
    public final InBoxActivity activity;

    public MailLongClickListener(InBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        new StringPickerDialog(activity, new String[]{"删除"}, new DeleteMailCallback(this, position)).show();
        // Returning true consumes the long press, so a normal item click does not also fire.
        return true;
    }
}
