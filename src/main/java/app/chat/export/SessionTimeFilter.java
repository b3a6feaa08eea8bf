/*
 * Decides, from update time and unread state, which sessions the filter accepts, and logs each
 * decision. The cutoff is fixed at construction as now minus 180 days. Under type zero it is
 * lowered to roamConfig's duration when that is smaller.
 */
package app.chat.export;

import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.quarolor.data.entity.SessionEntity;

public final class SessionTimeFilter implements RoamManager.SessionFilter {
    public final long minUpdated;

    public SessionTimeFilter() {

        // 15552000秒 = 180天
        this.minUpdated = RoamManager.roamConfig.isTypeZero()
                ? Math.min(RoamManager.roamConfig.getDuration(), IMMessageManager.instance().getNowTime() - 15552000L)
                : IMMessageManager.instance().getNowTime() - 15552000L;
    }

    @Override
    public boolean accept(SessionEntity item) {
        boolean revert;
        // A session is excluded when it has an unread record and was updated at or after the
        // cutoff, or, under type zero, when it was updated at or after the duration. Accept
        // returns true for every other session.
        if (RoamManager.roamConfig.isTypeZero()) {
            revert = item.getUpdated() >= RoamManager.roamConfig.getDuration()
                    || item.getUpdated() >= minUpdated && IMUnreadMsgManager.instance().findUnread(item.getSessionKey()) != null;
        } else {
            revert = item.getUpdated() >= minUpdated && IMUnreadMsgManager.instance().findUnread(item.getSessionKey()) != null;
        }
        revert = !revert;
        RoamManager.logger.info("SessionEntity filter:" + item.getSessionKey() + revert +
            ", " + TextFormatUtils.formatSessionTime(item.getUpdated()) + ", unread:" + item.getIsUnread());
        return revert;
    }
}
