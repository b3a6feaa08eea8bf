/*
 * Handles a tap on a type row in the picker. It clears all check marks, shows the tapped row's
 * mark, then sets RESULT_OK with the row's trimmed label text under "commonType" and finishes the
 * picker.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.CommonSelectTypeActivity;

public class CommonTypeSelectListener implements View.OnClickListener {
    private final CommonSelectTypeActivity activity;
    private final TextView typeText;
    private final ImageView checkIcon;

    public CommonTypeSelectListener(CommonSelectTypeActivity activity, ImageView checkIcon, TextView typeText) {
        this.activity = activity;
        this.checkIcon = checkIcon;
        this.typeText = typeText;
    }

    @Override
    public void onClick(View v) {
        // Every child of the type container is expected to hold a task_rank_select view. The mark
        // is hidden on each child so that only the tapped row ends up checked.
        for (int i = 0; i < CommonSelectTypeActivity.getTypeContainer(activity).getChildCount(); i++) {
            View child = CommonSelectTypeActivity.getTypeContainer(activity).getChildAt(i);
            child.findViewById(R.id.task_rank_select)
                    .setVisibility(View.GONE);
        }
        checkIcon.setVisibility(View.VISIBLE);
        Intent intent = new Intent();
        intent.putExtra("commonType", typeText.getText().toString().trim());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
