/*
 * Click handler that replaces the content layout with the search layout and makes the search field
 * focusable and focused. It then opens the keyboard on that field and reports the current pager
 * page to the activity through onTabChanged.
 */
package app.ui.listener;

import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseTabSlipActivity;

import app.util2.AppUtils;

public class ShowSearchClickListener implements View.OnClickListener {

    public final BaseTabSlipActivity activity;

    public ShowSearchClickListener(BaseTabSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseTabSlipActivity.getContentLayout(activity).setVisibility(View.GONE);
        BaseTabSlipActivity.getSearchLayout(activity).setVisibility(View.VISIBLE);
        // Both focusable flags are set before requestFocus, because a view that cannot take focus
        // ignores the request.
        BaseTabSlipActivity.getSearchEdit(activity).setFocusable(true);
        BaseTabSlipActivity.getSearchEdit(activity).setFocusableInTouchMode(true);
        BaseTabSlipActivity.getSearchEdit(activity).requestFocus();

        AppUtils.showKeyboard(activity, BaseTabSlipActivity.getSearchEdit(activity));
        activity.onTabChanged(activity.viewPager.getCurrentItem());
    }
}
