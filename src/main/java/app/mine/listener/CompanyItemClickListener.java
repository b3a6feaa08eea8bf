/*
 * Opens the profile of the tapped company contact, using that contact's IM id and type plus the
 * row's avatar view.
 */
package app.mine.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.activity.CompanyViewActivity;

import app.chat.export.IntentNavigator;

public class CompanyItemClickListener implements AdapterView.OnItemClickListener {
    public final CompanyViewActivity activity;

    public CompanyItemClickListener(CompanyViewActivity companyViewActivity) {
        this.activity = companyViewActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes the contacts list directly, so list rows must map one-to-one
        // onto that list in the same order.
        IntentNavigator.openPersonInfo(activity, CompanyViewActivity.getContacts(activity).get(position).getImId(), view.findViewById(R.id.avatar), CompanyViewActivity.getContacts(activity).get(position).getcType());
    }
}
