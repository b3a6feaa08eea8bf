/*
 * Opens the folder picker popup from the inbox's folder menu. It builds an adapter over the sorted
 * folder names and a selection listener, both tied back to this listener's activity.
 */
package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.activity.InBoxActivity;

import app.mail.body.MailManager;

import java.util.Arrays;

public class CompanyMenuClickListener implements View.OnClickListener {
    public final InBoxActivity activity;

    public CompanyMenuClickListener(InBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String[] folderNames = MailManager.getInstance().getFolderNames();
        // With no folder names, or only one folder, there is nothing to switch to, so no popup
        // opens.
        if (folderNames == null || folderNames.length < 2) {
            return;
        }
        folderNames = InBoxActivity.FolderNames.sortFolders(folderNames);
        CompanyAdapter adapter = new CompanyAdapter(this, v.getContext(), Arrays.asList(folderNames), R.layout.my_drawer_item);
        CompanyPopup popup = new CompanyPopup(this, activity, new CompanySelectListener(this), adapter);
        popup.show();
    }
}
