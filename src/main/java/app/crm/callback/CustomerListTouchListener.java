/*
 * Touch listener on a list inside the customer screen's scroll view. During drags it stores the
 * list's current offset in the scroll view's direction field.
 */
package app.crm.callback;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.jalverix.quarolor.crm.activity.CustomerActivity;

public class CustomerListTouchListener implements View.OnTouchListener {
    public final CustomerActivity activity;
    public final ListView listView;

    public CustomerListTouchListener(CustomerActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While dragging, remember the list's first-child offset on the outer scroll view
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // An empty list has no child 0, so 0 is stored. Otherwise the value is the first
            // visible row's top, which is 0 at the very top and usually negative once that row is
            // partly scrolled off.
            CustomerActivity.getScrollView(this.activity).direction = this.listView.getChildAt(0) == null ? 0 : this.listView.getChildAt(0).getTop();
        }
        // Returning false leaves the touch to the list, so it still scrolls normally.
        return false;
    }
}
