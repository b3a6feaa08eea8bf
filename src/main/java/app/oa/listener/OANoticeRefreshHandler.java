package app.oa.listener;

import com.jalverix.quarolor.oa.activity.OANoticeActV2;

/**
 * Pull-to-refresh of the notice list: reloads page 1 (see {@link NoticeListRefreshHandler}).
 */
public class OANoticeRefreshHandler extends NoticeListRefreshHandler {

    public OANoticeRefreshHandler(OANoticeActV2 activity) {
        super(activity);
    }
}
