/*
 * Handles the server reply to saving a group description. An empty reply means success: the text
 * is stored on the group, the screen returns to read mode, a FinanceEvent with code 1 is posted on
 * EventBus, and the activity finishes. Any other reply is shown as a toast and the screen stays in
 * edit mode.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.event.FinanceEvent;
import com.jalverix.quarolor.im.ui.activity.GroupDesActivity;

import org.greenrobot.eventbus.EventBus;

import app.net.ApiCallback;

public class DescriptionSaveCallback extends ApiCallback<String> {
    public final GroupDesActivity activity;
    public final String text;

    public DescriptionSaveCallback(GroupDesActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void failure() {
        // Only the base class's failure handling runs, and the screen stays in edit mode.
        super.failure();
    }

    @Override
    public void success(String msg) throws Exception {
        if (TextUtils.isEmpty(msg)) {
            // The group object is updated before the event is posted, so subscribers receive the
            // edited description.
            GroupDesActivity.getGroup(activity).gdescribe = text;
            GroupDesActivity.setEditMode(activity, false);
            GroupDesActivity.getDesEditText(activity).setVisibility(View.GONE);
            GroupDesActivity.getCountText(activity).setVisibility(View.GONE);
            GroupDesActivity.getDescriptionText(activity).setVisibility(View.VISIBLE);
            // Read mode is restored view by view, undoing what EditClickListener changes when it
            // enters edit mode.
            GroupDesActivity.getDescriptionText(activity).setText(text);
            GroupDesActivity.getCancelButton(activity).setVisibility(View.GONE);
            GroupDesActivity.getEditButton(activity).setText(activity.getString(R.string.home_edit));
            GroupDesActivity.getEditButton(activity).setTextColor(activity.getResources().getColor(R.color.text_color_2C));
            GroupDesActivity.getTitleBar(activity).showNormalState();
            EventBus.getDefault().post(new FinanceEvent(1, GroupDesActivity.getGroup(activity)));
            activity.finish();
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }

    }
}
