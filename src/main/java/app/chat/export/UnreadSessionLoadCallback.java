/*
 * Once an unread session finishes loading, marks it read in IMUnreadMsgManager with the flag false
 * and logs its latest message id and unread count.
 */
package app.chat.export;

import com.jalverix.quarolor.im.imservice.entity.UnreadEntity;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;

import app.net.ApiCallback;

public final class UnreadSessionLoadCallback extends ApiCallback<UnreadEntity> {
    
    @Override
    public void success(UnreadEntity entity) throws Exception {
        IMUnreadMsgManager.instance().readUnreadSession(entity,false);
        RoamManager.logger.info("load complete: latestMsgId:%d cnt=%d,",entity.getLaststMsgId(),entity.getUnReadCnt());
    }
}
