/*
 * Sizes the customer screen's view pager to fill the scroll view below the tabs and divider line,
 * then scrolls back to the top. It reads measured heights, so it only gives sensible sizes after
 * layout has run.
 */
package app.crm.callback;

import android.widget.LinearLayout;

import com.jalverix.quarolor.crm.activity.CustomerActivity;

public class CustomerListLayoutRunnable implements Runnable {
    public final CustomerActivity activity;

    public CustomerListLayoutRunnable(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) CustomerActivity.getViewPager(this.activity).getLayoutParams();
        // For example, a 1600px scroll view with 120px tabs and a 2px line gives the pager 1600 −
        // 122 = 1478px.
        layoutParams.height = CustomerActivity.getScrollView(this.activity).getMeasuredHeight() - (CustomerActivity.getTopTabs(this.activity).getMeasuredHeight() + CustomerActivity.getTopLine(this.activity).getMeasuredHeight());
        CustomerActivity.getViewPager(this.activity).setLayoutParams(layoutParams);
        CustomerActivity.getScrollView(this.activity).smoothScrollTo(0, 0);
    }
}
