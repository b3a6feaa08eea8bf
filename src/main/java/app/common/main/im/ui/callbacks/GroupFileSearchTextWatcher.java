package app.common.main.im.ui.callbacks;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.ui.activity.GroupFileSearchActivity;

/**
 * Erasing the keyword empties the group file results; searching waits for the search key.
 */
public class GroupFileSearchTextWatcher implements TextWatcher {
    public final GroupFileSearchActivity activity;

    public GroupFileSearchTextWatcher(GroupFileSearchActivity activity) {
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
        if (TextUtils.isEmpty(s)) {
            activity.keyword = "";
            activity.files.clear();
            activity.adapter.notifyDataSetChanged();
            activity.showNoData();
        }
    }
}
