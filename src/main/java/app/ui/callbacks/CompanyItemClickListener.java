/*
 * Handles taps in the company list of the contact-send screen by opening that company's contact
 * picker for a result. The send type and message the activity already holds are carried over.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.ui.activity.ContactSendActivity;
import com.quarolor.data.bean.UserInfo;

import java.util.List;

import app.chat.export.IntentNavigator;

public class CompanyItemClickListener implements AdapterView.OnItemClickListener {
    
	public final ContactSendActivity activity;
	/**
	 * Raw list read by row position; each element must be a CompanyBean or the cast in onItemClick
	 * fails.
	 */
	public final List companies;

	public CompanyItemClickListener(ContactSendActivity activity, List companies) {
		this.activity = activity;
		this.companies = companies;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes this list directly, so the list must be in the order the list view
		// shows.
		UserInfo.UserBean.CompanyBean company = (UserInfo.UserBean.CompanyBean) this.companies.get(position);
		IntentNavigator.openCompanyContactForResult(this.activity, company.getCompanyId(), company.getCompanyName(), ContactSendActivity.getSendType(this.activity), ContactSendActivity.getMessage(this.activity));
	}
}
