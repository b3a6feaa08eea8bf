package app.base.core.im.ui.callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.ui.activity.GroupAllMemberActivity;

/**
 * Filters the group's members as the keyword is typed; an empty keyword shows them all.
 */
public class MemberSearchWatcher implements TextWatcher {
    public final GroupAllMemberActivity activity;

    public MemberSearchWatcher(GroupAllMemberActivity activity) {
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
        GroupAllMemberActivity.search(activity, s.toString().trim());
    }
}
