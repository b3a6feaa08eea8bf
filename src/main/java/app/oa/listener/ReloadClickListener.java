/*
 * Runs query(false) on the activity of the owning SalarySheetCallback when the view is tapped.
 */
package app.oa.listener;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

    private final SalarySheetCallback owner;

    public ReloadClickListener(SalarySheetCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.query(false);
    }

}
