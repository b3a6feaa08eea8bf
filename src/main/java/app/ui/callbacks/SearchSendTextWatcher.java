/*
 * Reruns the send-target search on every edit. The result list is cleared and the keyword stored,
 * then groups and then users matching the keyword are appended, and the adapter is refreshed. An
 * empty keyword leaves the list empty.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.imservice.manager.GeneralSearchManage;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.ui.activity.SearchSendActivity;

import app.contact.db.UserCache;

public class SearchSendTextWatcher implements TextWatcher {
	@SuppressWarnings("FieldCanBeLocal")
	public final SearchSendActivity activity;

	public SearchSendTextWatcher(SearchSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing first means each edit replaces the results instead of adding to them. The
		// adapter is refreshed even for an empty keyword, so old rows disappear.
		SearchSendActivity.getSessionList(activity).clear();
		SearchSendActivity.setKeyword(activity, s.toString());
		if (TextUtils.isEmpty(SearchSendActivity.getKeyword(activity))) {
			SearchSendActivity.getSessionAdapter(activity).notifyDataSetChanged();
		} else {
			SearchSendActivity.getSessionList(activity).addAll(GeneralSearchManage.instance()
					.syncSearch(IMGroupManager.instance().getGroupList(), SearchSendActivity.getKeyword(activity)));

			SearchSendActivity.getSessionList(activity).addAll(GeneralSearchManage.instance()
					.syncSearch(UserCache.getInstance().getAllUsers(), SearchSendActivity.getKeyword(activity), 0, true));

			SearchSendActivity.getSessionAdapter(activity).notifyDataSetChanged();
		}
	}
}
