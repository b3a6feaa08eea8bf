/*
 * Opens the person info page for a tapped row of the company member list. It looks up the contact
 * at the clicked position in the activity's contact list and passes that contact's IM id, the
 * row's avatar view and the contact type.
 */
package app.mine.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.activity.CompanyViewActivity;

import app.chat.export.IntentNavigator;

public class CompanyViewItemClickListener implements AdapterView.OnItemClickListener {
  public final CompanyViewActivity activity;

  public CompanyViewItemClickListener(CompanyViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // position indexes the activity's contacts list directly, so that list must match the
    // adapter's rows in the same order.
    IntentNavigator.openPersonInfo(activity, CompanyViewActivity.getContacts(activity).get(position).getImId(), view.findViewById(R.id.avatar), CompanyViewActivity.getContacts(activity).get(position).getcType());
  }
}
