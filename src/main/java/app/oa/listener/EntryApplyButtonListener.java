/*
 * Handles the entry form's main button: when the base fields pass validation and the form type is
 * not 9, it opens the bottom call list and hides the button, otherwise it closes the activity.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;

public class EntryApplyButtonListener implements View.OnClickListener {
    public final EntryApplyActivity activity;

    public EntryApplyButtonListener(EntryApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Validation runs first; if it fails, the form type is never read and the activity
        // finishes.
        if (EntryApplyActivity.callValidateBaseParams(activity) && EntryApplyActivity.getFormType(activity) != 9) {
            EntryApplyActivity.getBottomCallListView(activity).toggle();
            activity.mButton.setVisibility(View.GONE);
        } else {
            activity.finish();
        }
    }
}
