/*
 * Opens PersonInfoActivity for the work item's header person. It passes the activity's header id
 * as "empId", the fixed type 6, and the company id from the activity's employee info.
 */
package app.oa.listener;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.jalverix.quarolor.oa.activity.WorkDetailActivity;

public class WorkDetailPersonClickListener implements View.OnClickListener {
    public final WorkDetailActivity activity;

    public WorkDetailPersonClickListener(WorkDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        intent.putExtra("empId", WorkDetailActivity.getHeaderId(activity));
        // The type is put as an int, so the receiving screen has to read it with getIntExtra.
        intent.putExtra("type", 6);
        intent.putExtra("cmpId", WorkDetailActivity.getEmployeeInfo(activity).getCompanyId());
        activity.startActivity(intent);
    }
}
