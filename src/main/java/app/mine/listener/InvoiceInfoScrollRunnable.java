/*
 * Scrolls the invoice screen's scroll view down by the height of the navigation bar.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.InvoiceInfoActivity;

public class InvoiceInfoScrollRunnable implements Runnable {
    public final InvoiceInfoActivity activity;

    public InvoiceInfoScrollRunnable(InvoiceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //按导航栏高度向下滚动
        activity.mSv.scrollBy(0, activity.getNavigationBarHeight());
    }
}
