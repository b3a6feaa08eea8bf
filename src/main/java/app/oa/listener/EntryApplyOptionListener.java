/*
 * Runs one of two option actions on the holder's activity, chosen by the type fixed when the
 * listener is built.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

public class EntryApplyOptionListener implements View.OnClickListener {
    public final BottomItemViewListener holder;
    public final int type;

    public EntryApplyOptionListener(BottomItemViewListener holder, int type) {
        this.holder = holder;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Type 0 opens the first option, type 1 applies the activity's current second-option
        // value, and any other type does nothing on click.
        if (type == 0) {
            EntryApplyActivity.openFirstOption(holder.activity);
        } else if (type == 1) {
            EntryApplyActivity.applySecondOption(holder.activity, EntryApplyActivity.getSecondOptionValue(holder.activity));
        }
    }
}
