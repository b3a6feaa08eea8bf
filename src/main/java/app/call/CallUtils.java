/*
 * Stateless helpers for calls and sessions: map flags to a call type, read the session type from a
 * key, join values into comma-separated strings, and look up a user's avatar with a fixed fallback
 * image.
 */
package app.call;

import android.text.TextUtils;

import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;
import app.session.proto.ChatSession;
import app.session.proto.SessionKeys;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CallUtils {

    /**
     * Group takes priority, so audioOnly=true with group=true gives GROUP_VIDEO; only one-to-one
     * calls tell audio from video.
     */
    public static CallType callTypeOf(boolean audioOnly, boolean group) {
        if (group) {
            return CallType.GROUP_VIDEO;
        }
        return audioOnly ? CallType.SINGLE_AUDIO : CallType.SINGLE_VIDEO;
    }

    public static boolean isGroupSession(String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) {
            return false;
        }
        // The first part of the split key is the session type and must be numeric, or parseInt
        // throws; type 2 marks a group.
        String[] parts = SessionKeys.split(sessionKey);
        return 2 == Integer.parseInt(parts[0]);
    }

    public static String buildSessionKey(String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) {
            return "";
        }
        String[] parts = SessionKeys.split(sessionKey);
        // For example, parts ["2","15"] give "group_15" and ["1","15"] give "user_15"; any type
        // other than 2 counts as a user.
        return (Integer.valueOf(parts[0]) == 2 ? "group_" : "user_") + parts[1];
    }

    public static String joinUserIds(List<UserEntity> members) {
        if (members.isEmpty()) {
            return "";
        }

        // The list is non-empty here, so the first next() is valid, and a comma goes only between
        // items: ids 3, 7, 9 give "3,7,9".
        StringBuilder builder = new StringBuilder();
        Iterator<UserEntity> iterator = members.iterator();
        while (true) {
            builder.append(iterator.next().getUserId());
            if (!iterator.hasNext()) {
                break;
            }
            builder.append(',');
        }
        return builder.toString();
    }

    public static String joinIntegers(Set<Integer> list) {
        if (list.isEmpty()) {
            return "";
        }

        // Same join as joinUserIds; the order follows the set's iterator.
        StringBuilder builder = new StringBuilder();
        Iterator<Integer> iterator = list.iterator();
        while (true) {
            builder.append(iterator.next());
            if (!iterator.hasNext()) {
                break;
            }
            builder.append(',');
        }
        return builder.toString();
    }

    public static String joinStrings(Collection<String> list) {
        if (list.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = list.iterator();
        while (true) {
            builder.append(iterator.next());
            if (!iterator.hasNext()) {
                break;
            }
            builder.append(',');
        }
        return builder.toString();
    }

    /**
     * Returns the cached user's avatar when the id is known; an empty id or a cache miss gives the
     * fixed default image.
     */
    public static String getAvatarUrl(String id) {
        if (!TextUtils.isEmpty(id)) {
            ChatSession user = UserCache.getInstance().findUserByUserId(id);
            if (user != null) {
                return user.getAvatar();
            }
        }
        return "https://static.example/Contents/usercenter/allow/static/images/man.jpg";
    }

    public enum CallType {
        SINGLE_AUDIO,
        SINGLE_VIDEO,
        GROUP_VIDEO
    }

}
