/*
 * Load-more handler for the notification list: it works out the next page number from the message
 * count and asks the activity to load it.
 */
package app.support.ui;

import com.jalverix.quarolor.activity.ServiceNotificationAct;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class NotificationLoadMoreListener implements LoadMoreHandler {
    public final ServiceNotificationAct activity;

    public NotificationLoadMoreListener(ServiceNotificationAct activity) {
        this.activity = activity;
    }

    // Requests the next page of 8 messages only while every loaded page is full
    @Override
    public void onLoadMore(LoadMoreContainer container) {
        if (ServiceNotificationAct.getMessages(activity).size() % 8 == 0) {
            // The page number is one past the count of full pages. 16 messages gives 15/8+2 = 3,
            // and 8 gives 2. An empty list gives -1/8+2 = 2, because Java division truncates
            // toward zero.
            ServiceNotificationAct.setPage(activity,(ServiceNotificationAct.getMessages(activity).size() - 1)/8 + 2);
            ServiceNotificationAct.loadMessagesOf(activity,"2");
        } else {
            ServiceNotificationAct.getLoadMoreContainer(activity).loadMoreFinish(false, false);
        }    }
}
