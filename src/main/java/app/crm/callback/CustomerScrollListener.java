/*
 * Keeps the customer screen's two tab rows in step as the scroll view moves. Past the top layout's
 * height, a pinned tab row and its line appear and the scroll view starts intercepting touches; at
 * or below that height they hide again.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.view.MyScrollView;

public class CustomerScrollListener implements MyScrollView.OnScrollChangedListener {
    public final CustomerActivity activity;

    public CustomerScrollListener(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged2(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The offset is handed to the activity on every scroll event, before the pin check.
        CustomerActivity.setScrollOffset(activity, y);
        CustomerActivity.setScrollOffsetAndUpdate(activity, y);
        // Example: with a top layout measured at 300 px, y = 301 pins the tabs, while y = 300
        // still leaves them hidden.
        if (y > CustomerActivity.getTopLayout(activity).getMeasuredHeight()) {
            activity.isInTop = true;
            scrollView.interceptEnabled = true;
            CustomerActivity.getTopTabs(activity).setVisibility(View.VISIBLE);
            CustomerActivity.getTopLine(activity).setVisibility(View.VISIBLE);
            // Copying horizontal scroll from the moving row to the pinned row, and back in the
            // other branch, keeps the same tabs in view when one row replaces the other.
            CustomerActivity.getTopTabs(activity).setScrollX(CustomerActivity.getMoveTabs(activity).getScrollX());
        } else {
            activity.isInTop = false;
            scrollView.interceptEnabled = false;
            CustomerActivity.getTopTabs(activity).setVisibility(View.GONE);
            CustomerActivity.getTopLine(activity).setVisibility(View.GONE);
            CustomerActivity.getMoveTabs(activity).setScrollX(CustomerActivity.getTopTabs(activity).getScrollX());
        }
    }
}
