/*
 * Accepts a message when its id is below the given id or when it was created before a cutoff fixed
 * at construction. The cutoff is now minus 180 days; under type zero it is the smaller of that and
 * roamConfig's duration.
 */
package app.chat.export;

import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.quarolor.data.entity.MessageEntity;

public final class MessageIdTimeFilter implements RoamManager.MessageFilter {
    public final long minCreatedTime;
    public final int minMsgId;

    public MessageIdTimeFilter(int msgId) {
        this.minMsgId = msgId;
        // 15552000秒 = 180天
        this.minCreatedTime = RoamManager.roamConfig.isTypeZero()
                ? Math.min(RoamManager.roamConfig.getDuration(), IMMessageManager.instance().getNowTime() - 15552000L)
                : IMMessageManager.instance().getNowTime() - 15552000L;
    }

    @Override
    public boolean accept(MessageEntity item) {
        return item.getMsgId() < minMsgId || item.getCreated() < minCreatedTime;
    }
}
