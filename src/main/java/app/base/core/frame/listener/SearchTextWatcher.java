package app.base.core.frame.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.frame.activity.BaseTabSlipActivity;

/**
 * Watches the search box of a tabbed list: when the box is emptied after a search, the keyword is
 * dropped and the current tab reloads unfiltered. Typing itself does not search (the keyboard's
 * search action does).
 */
public class SearchTextWatcher implements TextWatcher {

    public final BaseTabSlipActivity activity;

    public SearchTextWatcher(BaseTabSlipActivity activity) {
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
        if (s.toString().trim().length() == 0 && !TextUtils.isEmpty(BaseTabSlipActivity.getSearchKeyword(activity))) {
            BaseTabSlipActivity.setSearchKeyword(activity, "");
            activity.onSearch("", activity.viewPager.getCurrentItem());
        }
    }
}
