package app.base.common.im.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.ui.activity.GroupBuildCompanyActivity;

/**
 * Filters the colleagues of the group-building screen as the keyword is typed.
 */
public class GroupBuildSearchTextWatcher implements TextWatcher {
    public final GroupBuildCompanyActivity activity;

    public GroupBuildSearchTextWatcher(GroupBuildCompanyActivity activity) {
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
        GroupBuildCompanyActivity.performSearch(activity, s.toString().trim());
    }
}
