/*
 * Opens the related-company chooser for the activity's current company when the view is tapped,
 * passing the related companies collected so far (those stored by CompanyListCallback) with false
 * and 0 as the last two arguments.
 */
package app.ui.callbacks;

import android.view.View;

import app.chat.export.IntentNavigator;
import com.jalverix.quarolor.im.ui.activity.CompanyContactActivity;

public class CompanyContactClickListener implements View.OnClickListener {
    public final CompanyContactActivity activity;

    public CompanyContactClickListener(CompanyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openChooseInRelatedCompany(
                this.activity,
                CompanyContactActivity.getCompanyId(this.activity),
                CompanyContactActivity.getCompanyName(this.activity),
                CompanyContactActivity.getRelatedCompanies(this.activity).values(),
                false,
                0);
    }
}
