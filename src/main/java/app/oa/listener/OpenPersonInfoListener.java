/*
 * Opens the profile screen of the owner of the current entry. It uses the entry-detail screen's
 * host activity both to build the Intent and to start it.
 */
package app.oa.listener;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;

public class OpenPersonInfoListener implements View.OnClickListener{

    public final EntryDetailActivity activity;

    public OpenPersonInfoListener(EntryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(EntryDetailActivity.getHostActivity(activity),
                PersonInfoActivity.class);
        // The extras match those of the meeting-detail profile link: the owner id as "empId", 6 as
        // "type" and the current company id as "cmpId".
        intent.putExtra("empId", EntryDetailActivity.getOwnerId(activity));
        intent.putExtra("type", 6);
        intent.putExtra("cmpId", EntryDetailActivity.getEmployeeInfo(activity).getCompanyId());
        EntryDetailActivity.getHostActivity(activity).startActivity(intent);
    }
}
