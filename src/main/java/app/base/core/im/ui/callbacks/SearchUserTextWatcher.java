package app.base.core.im.ui.callbacks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.imservice.manager.GeneralSearchManage;
import com.jalverix.quarolor.im.ui.activity.SearchSendActivity;

import app.contact.db.UserCache;

/**
 * Searches the people to forward to as the keyword is typed: the list is rebuilt on each change
 * and stays empty for an empty keyword.
 */
public class SearchUserTextWatcher implements TextWatcher {
    public final SearchSendActivity activity;

    public SearchUserTextWatcher(SearchSendActivity activity) {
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
        SearchSendActivity.getUserList(activity).clear();
        SearchSendActivity.setKeyword(activity, s.toString());
        String keyword = SearchSendActivity.getKeyword(activity);
        if (!TextUtils.isEmpty(keyword)) {
            SearchSendActivity.getUserList(activity).addAll(GeneralSearchManage.instance()
                    .syncSearch(UserCache.getInstance().getAllUsers(), keyword, 0, true));
        }
        SearchSendActivity.getUserAdapter(activity).notifyDataSetChanged();
    }
}
