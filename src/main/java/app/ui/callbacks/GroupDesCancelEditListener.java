/*
 * Dialog handler that leaves edit mode on the group description screen whatever button was
 * pressed: it hides the editor, its counter and the cancel button, shows the description text
 * again, and restores the edit button's label and colour and the title bar.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.GroupDesActivity;

public class GroupDesCancelEditListener implements DialogInterface.OnClickListener {

    public final GroupDesActivity activity;

    public GroupDesCancelEditListener(GroupDesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupDesActivity.setEditMode(activity, false);
        GroupDesActivity.getDesEditText(activity).setVisibility(View.GONE);
        GroupDesActivity.getCountText(activity).setVisibility(View.GONE);
        GroupDesActivity.getDescriptionText(activity).setVisibility(View.VISIBLE);
        // Hiding the cancel button here is what lets GroupDesBackListener close the screen again.
        GroupDesActivity.getCancelButton(activity).setVisibility(View.GONE);
        GroupDesActivity.getEditButton(activity).setText(activity.getString(R.string.home_edit));
        GroupDesActivity.getEditButton(activity).setTextColor(activity.getResources().getColor(R.color.text_color_2C));
        GroupDesActivity.getTitleBar(activity).restoreState();
    }
}
