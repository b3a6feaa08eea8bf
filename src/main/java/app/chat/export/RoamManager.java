/*
 * Keeps process-wide roaming state in one CallState, loaded when the class is first used. From
 * that state it derives whether older messages and sessions may load and which filters apply.
 * Roaming counts as expired only when the state is set and its duration exceeds 31536000;
 * otherwise the filter factories return null. The state changes through setRoamConfig, setRoamUser
 * and updateRoamConfig.
 */
package app.chat.export;

import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.entity.UnreadEntity;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.jalverix.quarolor.im.imservice.service.IMService;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.SessionEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import app.net.ValueCallback2;
import app.prefs.LoginPrefs;
import app.session.proto.ChatSession;
import app.sync.MessageSyncManager;
import app.util2.AppContext;
import app.util.DialogHelper;
import logging.Logger;
import media.rtc.config.CallState;

public class RoamManager {

    /**
     * Read by the filters in this package, some when they are built and some each time they are
     * applied.
     */
    public static final CallState roamConfig;
    public static final AtomicReference<String> currentUserId = new AtomicReference<>();

    public static Logger logger = Logger.getNamed("roam");

    static {
        roamConfig = new CallState();
        Context context = AppContext.getContext();
        // Runs once, on first use of the class, and loads the saved state for the current user's
        // CUserId. The app context and a current user must therefore exist before the class is
        // touched.
        roamConfig.parseState(LoginPrefs.getRoamState(context, LoginPrefs.getCurrentUser(context).getCUserId()));
    }

    public static void setRoamConfig(boolean status, long duration) {
        roamConfig.saveFlagState(status, duration);
    }

    public static void setRoamUser(String value) {
        roamConfig.restoreState(value);
    }

    public static boolean isRoamEnabled() {
        return roamConfig.isSet();
    }


    public static boolean isRoamMsgEnabled() {
        return roamConfig.isTypeZero();
    }

    public static boolean isRoamSessionEnabled() {
        return roamConfig.isStatusTwo();
    }

    // 31536000秒 = 365天
    public static boolean isRoamNotExpired() {
        // True when no state is set or the duration is at most 31536000. For example, a set state
        // with duration 1600000000 makes this false.
        return !roamConfig.isSet() || roamConfig.getDuration() <= 31536000L;
    }

    public static boolean isRoamExpired() {
        // Exact negation of isRoamNotExpired.
        return roamConfig.isSet() && roamConfig.getDuration() > 31536000L;
    }

    public static boolean updateRoamConfig(Context context, String sessionId, org.json.JSONObject object) {
        if (null != object) {
            // A missing "roaming_close" becomes -1. A missing "roaming_date" gives the empty
            // string, which stores the flag with duration 0 and returns false.
            int roamingClose = object.optInt("roaming_close", -1);
            String roamingDate = object.optString("roaming_date");
            if (roamingDate.isEmpty()) {
                roamConfig.saveState(roamingClose, 0);
                return false;
            } else {
                // The date is parsed with a 24-hour pattern, so for example "2020-1-05 03:00:00"
                // yields seconds since the epoch after dividing milliseconds by 1000.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                try {
                    Date date = formatter.parse(roamingDate);
                    if (null != date) {
                        roamConfig.saveState(roamingClose, date.getTime() / 1000);
                        return true;
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; control falls through to return
                    // isRoamEnabled() with the state unchanged by this reply.
                    logger.error("update:" , e.toString()
                    );
                }
            }
        } else {
            // With no reply object, the state is reloaded from LoginPrefs keyed by the session id.
            roamConfig.parseState(LoginPrefs.getRoamState(context, sessionId));
        }
        return isRoamEnabled();
    }

    public static SessionFilter getSessionFilter() {
        // Returns null unless roaming is expired; a SessionTimeFilter captures its cutoff at the
        // moment it is built here.
        if (isRoamNotExpired()) {
            return null;
        }
        return new SessionTimeFilter();
    }

    public static void syncUnreadSession(Activity activity, String sessionId) {
        // Only a session that has an unread record is synced; the callback then marks it read.
        UnreadEntity value = IMUnreadMsgManager.instance().findUnread(sessionId);
        if (null != value) {
            MessageSyncManager.getInstance().loadUnreadSession(value, activity, new UnreadSessionLoadCallback());
        }
    }

    public static List<MessageEntity> loadLatestMsg2(IMService imService, ChatSession session, boolean fromNet) {
        return imService.getMessageManager().loadLatestMsg(session.getSessionKey(), session,
                fromNet && (isRoamNotExpired() || RoamManager.isRoamMsgEnabled()));
    }

    public static boolean isCannotLoadMessage(String key) {
        // Restricted only when roaming is expired and the sync manager restricts this key; each
        // check is logged.
        boolean value = !isRoamNotExpired() && MessageSyncManager.getInstance().isLoadRestricted(key);
        logger.info(key + " cannotLoadMessage =" + value);
        return value;
    }

    public static List<MessageEntity> loadHistoryMsg2(final Activity activity, final IMService imService, MessageEntity entity) {
        String key = entity.getSessionKey();

        if (isCannotLoadMessage(key)) {
            return null;
        }
        // The flag is true when no state is set or the state is type zero.
        return imService.getMessageManager().loadHistoryMsg(entity, !roamConfig.isSet() || roamConfig.isTypeZero());
    }

    public static boolean matchesMsgFilter(MessageEntity messageEntity, MessageFilter messageFilter) {
        // A null filter matches nothing, so while roaming is not expired, and the factories return
        // null, no message matches.
        return messageFilter != null && messageFilter.accept(messageEntity);
    }

    public static void showRoamConfirmDialog(BaseActivity activity, String sessionId,
            ValueCallback2<Boolean> callback) {
        RoamDialogListener listener = new RoamDialogListener(activity, sessionId, callback);
        // The same listener handles both buttons and tells them apart by the button code.
        DialogHelper.showConfirmDialog(activity,
                "聊天消息漫游\n实现多端消息同步，离线消息接收", "允许", "拒绝", listener, listener);
    }

    public static MessageFilter createMsgIdFilter(int maxMsgId) {
        // Returns null unless roaming is expired; the given id becomes the bound below which
        // MessageIdTimeFilter accepts messages.
        if (isRoamNotExpired()) {
            return null;
        }
        return new MessageIdTimeFilter(maxMsgId);
    }

    public static MessageFilter createMsgTimeFilter() {
        if (isRoamNotExpired()) {
            return null;
        }
        return new MessageTimeFilter();
    }

    public static LoadTimeFilter getNoTimeFilter() {
        // Always returns null.
        return null;
    }

    public interface MessageFilter {
        boolean accept(MessageEntity entity);
    }

    public interface LoadTimeFilter {
        boolean accept(long beginTime);
    }

    public interface SessionFilter {
        boolean accept(SessionEntity sessionEntity);
    }

}
