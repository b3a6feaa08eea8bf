/*
 * On a long press of an application row, shows a one-item picker offering delete. The pick goes to
 * ApplyLongPressCallback, which reads this listener's adapter and position.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.R;

import app.ui.dialog.StringPickerDialog;

public class ApplyLongClickListener implements View.OnLongClickListener {
    public final NewFriendsAdapter adapter;
    public final int position;

    public ApplyLongClickListener(NewFriendsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The single item sits at index 0, the only index ApplyLongPressCallback acts on.
        String[] items = {adapter.activity.getString(R.string.delete)};
        new StringPickerDialog(adapter.activity, items, new ApplyLongPressCallback(this)).show();
        // Returning true consumes the long press, so no normal click follows.
        return true;
    }
}
