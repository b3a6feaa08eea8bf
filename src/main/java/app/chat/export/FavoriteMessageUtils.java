package app.chat.export;

import android.text.TextUtils;

import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.imservice.entity.MsgAnalyzeEngine;
import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.session.proto.SessionKeys;

/**
 * Turns chat messages into favorites and back. A favorite travels to the server as
 * "simpleMsg": the favorite's JSON (FavoriteEntity.toJson) encrypted with the IM message cipher.
 * A favorite turned back into a message is parsed by MsgAnalyzeEngine like a received one.
 */
public final class FavoriteMessageUtils {

    private FavoriteMessageUtils() {
    }

    /** Encrypts with the IM message cipher; the result is Base64 text. */
    public static String encryptString(String plain) {
        return new String(Security.getInstance().EncryptMsg(plain), StandardCharsets.US_ASCII);
    }

    /** Reverses encryptString; text that does not decrypt is returned as it is. */
    public static String decryptString(String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            return cipherText;
        }
        byte[] plain = Security.getInstance().DecryptMsg(cipherText);
        return plain.length == 0 ? cipherText : new String(plain, StandardCharsets.UTF_8);
    }

    /** Plain content of a message, whether it holds plain or encrypted text. */
    public static String decryptSendContent(MessageEntity msg) {
        String content = msg.getContent();
        if (content == null) {
            return "";
        }
        String trimmed = content.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith(MsgAnalyzeEngine.IMAGE_START)) {
            return content;
        }
        return decryptString(content);
    }

    /**
     * The "simpleMsg" of one favorite. A combined message is named after the chat (category);
     * a single message after its sender, or the chat when the sender is unknown.
     */
    public static String encryptMessage(MessageEntity msg, String category, boolean multi) throws Exception {
        String name = multi ? category : getSenderName(msg);
        if (TextUtils.isEmpty(name)) {
            name = category;
        }
        FavoriteEntity entity = FavoriteEntity.from(msg, name);
        return encryptString(entity.toJsonString());
    }

    /** The records of the messages inside a combined favorite, one per message. */
    public static String[] encryptMessages(MessageEntity[] messages, String category) throws Exception {
        String[] records = new String[messages.length];
        for (int i = 0; i < messages.length; i++) {
            records[i] = encryptMessage(messages[i], category, false);
        }
        return records;
    }

    /** Name of the sender as the message carries it ("name" in its JSON content), else the id. */
    public static String getSenderName(MessageEntity msg) {
        String content = msg.getContent();
        if (!TextUtils.isEmpty(content) && content.trim().startsWith("{")) {
            try {
                String name = new JSONObject(content).optString("name");
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            } catch (Exception ignored) {
            }
        }
        return String.valueOf(msg.getFromId());
    }

    /** Title of a favorite in the list: the name it was saved under. */
    public static String buildFavoriteTitle(FavoriteEntity entity, MessageEntity msg) {
        if (!TextUtils.isEmpty(entity.getFromName())) {
            return entity.getFromName();
        }
        return msg == null ? "" : getSenderName(msg);
    }

    /** The message a favorite holds, as received: sender, id, times and content of the favorite. */
    public static MessageEntity buildForwardFromFavorite(FavoriteEntity entity) {
        MessageEntity base = new MessageEntity();
        base.setFromId(entity.getFromId());
        base.setMsgId(entity.getMsgId());
        base.setCreated(entity.getMsgTime());
        base.setUpdated(entity.getMsgTime());
        base.setMsgType(entity.isGroupSession() ? 17 : 1);
        base.setContent(entity.getMsgContent());
        base.setStatus(3);
        MessageEntity msg = MsgAnalyzeEngine.analyzeMessage(base);
        return msg == null ? base : msg;
    }

    /** The message of a favorite as the user {@code userId} sees it. */
    public static MessageEntity favoriteToMessage(FavoriteEntity entity, int userId) {
        MessageEntity msg = buildForwardFromFavorite(entity);
        msg.setToId(userId);
        msg.buildSessionKey(msg.isSend(userId));
        return msg;
    }

    /** The message readdressed to the session {@code sessionKey}, ready to forward. */
    public static MessageEntity favoriteToMessage(MessageEntity msg, String sessionKey) {
        if (msg == null) {
            return null;
        }
        if (SessionKeys.isValid(sessionKey)) {
            msg.setToId(SessionKeys.getPeerId(sessionKey));
            msg.setMsgType(typeForSession(msg.getMsgType(), SessionKeys.isGroupSessionKey(sessionKey)));
        }
        msg.setSessionKey(sessionKey);
        return msg;
    }

    public static MessageEntity forwardMessage(MessageEntity msg, String sessionKey) {
        return favoriteToMessage(msg, sessionKey);
    }

    /** Makes a favorite a new message from the user to the chat {@code sessionKey}. */
    public static void fillSendInfo(MessageEntity msg, UserEntity loginUser, String sessionKey) {
        int now = (int) (System.currentTimeMillis() / 1000);
        msg.setFromId(loginUser.getImId());
        msg.setToId(SessionKeys.getPeerId(sessionKey));
        msg.setMsgType(typeForSession(msg.getMsgType(), SessionKeys.isGroupSessionKey(sessionKey)));
        msg.setCreated(now);
        msg.setUpdated(now);
        msg.setStatus(1);
        msg.buildSessionKey(true);
    }

    /** Group message types are the single types plus 16 (text 1/17, voice 2/18). */
    private static int typeForSession(int msgType, boolean group) {
        int base = msgType > 16 ? msgType - 16 : msgType;
        if (base <= 0) {
            base = 1;
        }
        return group ? base + 16 : base;
    }

    /** Text a favorite is found by: its message's favorite search text. */
    public static String getFavoriteSearchKey(MessageEntity msg) {
        String summary = msg.getFavoriteSearch();
        return summary == null ? "" : summary;
    }

    /** Favorite ids of a sync's deleted list. */
    public static String[] jsonToStringArray(JSONArray array) {
        if (array == null) {
            return new String[0];
        }
        String[] ids = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item instanceof JSONObject) {
                ids[i] = ((JSONObject) item).optString(FavoriteEntity.KEY_FAV_ID);
            } else {
                ids[i] = String.valueOf(item);
            }
        }
        return ids;
    }

    /** Favorites of a sync's updated list; entries that fail to parse are skipped. */
    public static List<FavoriteEntity> parseFavorites(JSONArray array) {
        List<FavoriteEntity> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                list.add(FavoriteEntity.from(array.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * The messages inside a combined favorite: each entry is an encrypted record (as
     * encryptMessages makes) or its JSON; they are shown in the chat of the combined message.
     */
    public static List<MessageEntity> parseMultiMessage(MessageEntity parent, JSONArray msgList) throws Exception {
        List<MessageEntity> list = new ArrayList<>();
        for (int i = 0; i < msgList.length(); i++) {
            Object item = msgList.get(i);
            JSONObject json = item instanceof JSONObject ? (JSONObject) item
                    : new JSONObject(decryptString(String.valueOf(item)));
            FavoriteEntity entity = new FavoriteEntity();
            entity.setFromId(json.optInt(FavoriteEntity.KEY_FROM_ID));
            entity.setFromName(json.optString(FavoriteEntity.KEY_FROM_NAME));
            entity.setMsgId(json.optInt(FavoriteEntity.KEY_MSG_ID));
            entity.setMsgTime(json.optInt(FavoriteEntity.KEY_MSG_TIME));
            entity.setMsgType(json.optInt(FavoriteEntity.KEY_MSG_TYPE, 1));
            entity.setMsgContent(json.optString(FavoriteEntity.KEY_MSG_CONTENT));
            MessageEntity msg = buildForwardFromFavorite(entity);
            if (parent != null) {
                msg.setToId(parent.getToId());
                msg.setSessionKey(parent.getSessionKey());
            }
            list.add(msg);
        }
        return list;
    }
}
