package app.oa.listener;

import com.jalverix.quarolor.oa.activity.OANoticeActV2;

/**
 * Registers the attendance check of a notice under the notice screen, so it is disposed with the
 * screen's other requests (see {@link OANoticeDisposableConsumer}).
 */
public class OANoticeEventConsumer extends OANoticeDisposableConsumer {

    public OANoticeEventConsumer(OANoticeActV2 activity) {
        super(activity);
    }
}
