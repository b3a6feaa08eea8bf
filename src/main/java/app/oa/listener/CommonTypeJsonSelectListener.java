/*
 * Handles a tap on one row of the type picker as a single choice. It hides every row's check mark
 * and shows only this row's, then returns the row's whole JSON object as a string under
 * "commonType" with RESULT_OK and closes the picker.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.CommonSelectTypeActivity;

import org.json.JSONObject;

public class CommonTypeJsonSelectListener implements View.OnClickListener {

    private final CommonSelectTypeActivity activity;
    private final ImageView icon;
    private final JSONObject json;

    public CommonTypeJsonSelectListener(CommonSelectTypeActivity activity, ImageView icon, JSONObject json) {
        this.activity = activity;
        this.icon = icon;
        this.json = json;
    }

    @Override
    public void onClick(View v) {
        // The container is read again on each pass, so the loop covers whatever rows exist at
        // click time. Each row must contain a task_rank_select view, or findViewById returns null
        // and the call fails.
        for (int i = 0; i < CommonSelectTypeActivity.getTypeContainer(activity).getChildCount(); i++) {
            View child = CommonSelectTypeActivity.getTypeContainer(activity).getChildAt(i);
            child.findViewById(R.id.task_rank_select)
                    .setVisibility(View.GONE);
        }
        icon.setVisibility(View.VISIBLE);
        Intent intent = new Intent();
        intent.putExtra("commonType", json.toString());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
