/*
 * Handles the write screen's attachment pop-up menu: position 2 removes the attachment at the
 * selected index, then hides the attachment view once the list is empty or refreshes it otherwise.
 * Other positions do nothing.
 */
package app.mail.ui;

import android.util.Log;
import android.view.View;

import app.home.popup.ActionMenu;

import com.jalverix.quarolor.email.activity.EmailWriteActivity;

public class AttachmentRemoveListener implements ActionMenu.BottomPopClickListener {
    public final EmailWriteActivity activity;
    public AttachmentRemoveListener(EmailWriteActivity activity){
        this.activity =activity;
    }
    @Override
    public void onButtomPopClick(int position) {
        if (position == 2){
            // A negative index means nothing is selected, so nothing is removed, but the view is
            // still updated.
            if (EmailWriteActivity.getSelectedIndex(activity)>=0){
                EmailWriteActivity.getAttachments(activity).remove(EmailWriteActivity.getSelectedIndex(activity));
            }
            Log.d("emailFiles" ,"1:"+ EmailWriteActivity.getAttachments(activity).size());
            if (EmailWriteActivity.getAttachments(activity).size() == 0){
                EmailWriteActivity.getAccessoryView(activity).setVisibility(View.GONE);
            }else{
                EmailWriteActivity.getAccessoryView(activity).refresh();
            }
        }
    }
}
