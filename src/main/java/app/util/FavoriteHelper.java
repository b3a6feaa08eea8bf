package app.util;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.FavoriteMessageUtils;
import app.contact.db.UserCache;
import app.session.proto.SessionKeys;

/**
 * Builds what saving a chat message as a favorite sends: the title of the chat it came from and
 * the message's encrypted favorite payload.
 */
public class FavoriteHelper {

    /** The name of the message's chat: the group's name, or the other user's shown name; "" when unknown. */
    public static String getSessionTitle(MessageEntity entity) {
        String sessionKey = entity.getSessionKey();
        int peerId = SessionKeys.getPeerId(sessionKey);
        if (SessionKeys.isGroupSessionKey(sessionKey)) {
            GroupEntity group = IMGroupManager.instance().findGroup(peerId);
            return group == null || group.getMainName() == null ? "" : group.getMainName();
        }
        UserEntity user = UserCache.getInstance().findUserAnywhere(peerId);
        return user == null ? "" : user.getShowName();
    }

    /** The favorite payload of one message filed under title; multi for a combined message with records. */
    public static String buildFavorite(MessageEntity entity, String title, boolean multi) throws Exception {
        return FavoriteMessageUtils.encryptMessage(entity, title, multi);
    }
}
