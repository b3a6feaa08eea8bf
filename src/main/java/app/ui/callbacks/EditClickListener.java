/*
 * A single button both enters edit mode and saves. In edit mode a click asks the activity to save;
 * otherwise the click switches the description screen to an editor preloaded with the current
 * description.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.GroupDesActivity;

public class EditClickListener implements View.OnClickListener {
    public final GroupDesActivity activity;

    public EditClickListener(GroupDesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GroupDesActivity.isEditMode(activity)) {
            GroupDesActivity.requestSaveDescription(activity);
        } else {
            GroupDesActivity.setEditMode(activity, true);
            GroupDesActivity.getTitleBar(activity).showEditState();
            GroupDesActivity.getDesEditText(activity).setVisibility(View.VISIBLE);
            GroupDesActivity.getDesEditText(activity).setText(GroupDesActivity.getGroup(activity).gdescribe);
            GroupDesActivity.getDesEditText(activity).requestFocus();
            // Places the cursor at the end of the text, so gdescribe must be non-null here because
            // its length is read. For example, "abc" puts the cursor at 3.
            GroupDesActivity.getDesEditText(activity).setSelection(GroupDesActivity.getGroup(activity).gdescribe.length());
            GroupDesActivity.getCountText(activity).setVisibility(View.VISIBLE);
            // The counter starts from the editor's length right after setText, so for "abc" the
            // count pattern is formatted with 3.
            GroupDesActivity.getCountText(activity).setText(String.format(GroupDesActivity.getCountFormat(activity), GroupDesActivity.getDesEditText(activity).length()));
            GroupDesActivity.getDescriptionText(activity).setVisibility(View.GONE);
            // Relabelled to the confirm text; the next click takes the save branch.
            GroupDesActivity.getEditButton(activity).setText(activity.getString(R.string.confirm));
            GroupDesActivity.getEditButton(activity).setTextColor(activity.getResources().getColor(R.color.text_color_9B));
            GroupDesActivity.getCancelButton(activity).setVisibility(View.VISIBLE);
        }
    }
}
