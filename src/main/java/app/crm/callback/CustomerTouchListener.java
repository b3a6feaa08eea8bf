/*
 * Touch listener that controls when parent views may take over a gesture on the customer screen.
 * On press it stops the scroll view's parents from intercepting. On release or cancel it lets the
 * view pager's parents intercept again.
 */
package app.crm.callback;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CustomerActivity;

public class CustomerTouchListener implements View.OnTouchListener {
    public final CustomerActivity activity;

    public CustomerTouchListener(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CustomerActivity.getScrollView(activity).requestDisallowInterceptTouchEvent(true);
                //这句话的作用 告诉父view，我的单击事件我自行处理，不要阻碍我
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                CustomerActivity.getViewPager(activity).requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // handling.
        return false;
    }
}
