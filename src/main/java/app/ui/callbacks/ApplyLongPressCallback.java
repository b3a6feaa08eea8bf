/*
 * Receives the long-press menu pick and, for index 0, hands the stored row to the activity's
 * handleApply with action code 2.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.NewFriendsActivity;

import app.ui.dialog.StringPickerDialog;

public class ApplyLongPressCallback implements StringPickerDialog.OnStringPickedListener {
    public final ApplyLongClickListener holder;

    public ApplyLongPressCallback(ApplyLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onItemPicked(int position, String disciplineName) {
        if (position == 0) {
            // The entity is fetched again by position from the activity's apply list, so that list
            // must still hold the row when the pick arrives.
            holder.adapter.activity.handleApply(holder.position, (NewFriendsActivity.ApplyEntity) NewFriendsActivity.getApplyList(holder.adapter.activity).get(holder.position), 2);
        }
    }
}
