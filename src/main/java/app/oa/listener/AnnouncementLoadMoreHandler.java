/*
 * Decides whether to fetch another page of announcements when the list is scrolled to the end,
 * treating 10 notices as one full page.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.AnnouncementAct;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public class AnnouncementLoadMoreHandler implements LoadMoreHandler {

    public final AnnouncementAct activity;

    public AnnouncementLoadMoreHandler(AnnouncementAct activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
       // A count that is a multiple of 10 means the last page was full, so more may exist. With 20
       // notices, (20-1)/10+2 = 3, so page 3 is requested next.
       if(AnnouncementAct.getNoticeList(activity).size()%10==0){
            AnnouncementAct.setPageNo(activity, (AnnouncementAct.getNoticeList(activity).size()-1)/10+2);
            AnnouncementAct.triggerLoadNotices(activity);
        }else{
            // A partial last page means nothing is left, so the container is told loading finished
            // with no further pages.
            AnnouncementAct.getLoadMoreContainer(activity).loadMoreFinish(false, false);
        }
    }

}
