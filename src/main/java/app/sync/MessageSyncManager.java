package app.sync;

import android.app.Activity;

import com.jalverix.quarolor.im.imservice.entity.UnreadEntity;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.quarolor.data.entity.MessageEntity;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.chat.export.RoamManager;
import app.net.ApiCallback;

/**
 * Fetches the unread messages of a session from the server when roaming does not bring them.
 * While a session is being fetched its history is not loaded again (isLoadRestricted).
 */
public final class MessageSyncManager {

    /** Most messages fetched for one session at a time. */
    public static final int MAX_SYNC_COUNT = 100;

    private static final MessageSyncManager INSTANCE = new MessageSyncManager();

    private final Set<String> loading = Collections.synchronizedSet(new HashSet<String>());

    private MessageSyncManager() {
    }

    public static MessageSyncManager getInstance() {
        return INSTANCE;
    }

    /**
     * Requests the unread messages of the session up to its latest message; the callback gets
     * the entry once they are stored. A session already being fetched is not asked again.
     */
    public void loadUnreadSession(final UnreadEntity entity, Activity activity, final ApiCallback<UnreadEntity> callback) {
        final String key = entity.getSessionKey();
        if (!loading.add(key)) {
            return;
        }
        int count = Math.max(1, Math.min(entity.getUnReadCnt(), MAX_SYNC_COUNT));
        IMMessageManager.instance().reqHistoryMsgNet(key, entity.getLaststMsgId(), count,
                new ApiCallback<List<MessageEntity>>() {
                    @Override
                    public void success(List<MessageEntity> result) throws Exception {
                        loading.remove(key);
                        if (callback != null) {
                            callback.success(entity);
                        }
                    }

                    @Override
                    public void failure(Throwable throwable) {
                        loading.remove(key);
                        if (callback != null) {
                            callback.failure(throwable);
                        }
                    }

                    @Override
                    public void failure() {
                        loading.remove(key);
                        if (callback != null) {
                            callback.failure();
                        }
                    }
                }, RoamManager.createMsgTimeFilter());
    }

    /** True while the unread messages of the session are being fetched. */
    public boolean isLoadRestricted(String sessionKey) {
        return loading.contains(sessionKey);
    }
}
