/*
 * Editor action handler for the search field. It stores the trimmed text as the activity's keyword
 * and runs onSearch for the current pager page only when that keyword is not empty. It then always
 * hides the keyboard. An empty keyword is still stored, which replaces any earlier one.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalverix.quarolor.frame.activity.BaseTabSlipActivity;

import app.util2.AppUtils;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final BaseTabSlipActivity activity;

    public SearchEditorActionListener(BaseTabSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        BaseTabSlipActivity.setSearchKeyword(activity, BaseTabSlipActivity.getSearchEdit(activity).getText().toString().trim());

        if (!TextUtils.isEmpty(BaseTabSlipActivity.getSearchKeyword(activity)) && !"".equals(BaseTabSlipActivity.getSearchKeyword(activity))) {
            activity.onSearch(BaseTabSlipActivity.getSearchKeyword(activity), activity.viewPager.getCurrentItem());
        }

        AppUtils.hideKeyboard(activity);
        // Returning true marks every editor action as handled, whatever the actionId, so the input
        // method's default action does not run.
        return true;
    }
}
