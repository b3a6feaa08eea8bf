/*
 * Re-runs the user search each time the text in the send search box changes. After each edit it
 * clears the shared user list and stores the new keyword on the activity. It then refills the list
 * from the cached users before telling the user adapter to refresh. The other two TextWatcher
 * callbacks do nothing.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.imservice.manager.GeneralSearchManage;
import com.jalverix.quarolor.im.ui.activity.SearchSendActivity;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

import app.contact.db.UserCache;

public class SearchSendTextWatcher2 implements TextWatcher {
    public final SearchSendActivity activity;

    public SearchSendTextWatcher2(SearchSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing first means an emptied box shows no users instead of the previous results.
        SearchSendActivity.getUserList(activity).clear();
        SearchSendActivity.setKeyword(activity, editable.toString());
        if (TextUtils.isEmpty(SearchSendActivity.getKeyword(activity))) {
            SearchSendActivity.getUserAdapter(activity).notifyDataSetChanged();
        } else {
            // Every cached user is searched with the keyword, using 0 and true as the passed
            // options; the returned matches become the whole list.
            List<UserEntity> result = GeneralSearchManage.instance().syncSearch(
                    UserCache.getInstance().getAllUsers(),
                    SearchSendActivity.getKeyword(activity),
                    0, true);
            SearchSendActivity.getUserList(activity).addAll(result);
            SearchSendActivity.getUserAdapter(activity).notifyDataSetChanged();
        }
    }
}
