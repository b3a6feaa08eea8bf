/*
 * Wraps a stored or incoming MessageEntity as a text chat message. Each factory sets status and
 * display type for its source: buildForSend for outgoing text, parseFromNet for server data, and
 * parseFromDB for rows that must already be text. The JSON content is parsed lazily into a
 * TextContent, or into a TextRefContent for replies, and cached behind a weak reference keyed by
 * the content string. isReference and the mention checks read that parsed form. getSendContent
 * encrypts the content with Security, and copyForForward rebuilds the body under the forwarding
 * user's name.
 */
package com.jalverix.quarolor.im.imservice.entity;

import android.text.TextUtils;

import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.model.Security;
import com.google.gson.Gson;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.ChatSession;
import app.session.proto.constant.ChatConstants;
import im.ui.message.listener.MessageType;
import im.ui.message.listener.RenderTypeProvider;
import app.util2.ArrayUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessage extends MessageEntity implements Serializable, RenderTypeProvider {
    public String name;
    public String showContent;

    // 解析后的消息内容缓存
    public transient WeakReference<Cache> refCache;
    public boolean ignore;

    public TextMessage() {
        super();
        // Each new message takes a fresh id from ChatConstants; buildForSend and copyForForward
        // get theirs through this constructor.
        msgId = ChatConstants.getInstance().nextMsgId();
    }

    public TextMessage(MessageEntity entity) {
        super();
        id = entity.getId();//记下数据库id
        msgId = entity.getMsgId();
        fromId = entity.getFromId();
        toId = entity.getToId();
        sessionKey = entity.getSessionKey();
        content = entity.getContent();
        msgType = entity.getMsgType();
        displayType = entity.getDisplayType();
        status = entity.getStatus();
        created = entity.getCreated();
        updated = entity.getUpdated();
        // ignore is read from the content JSON; content that is not JSON leaves it false.
        try {
            JSONObject json = new JSONObject(content);
            setIgnore(json.optBoolean("ignore"));
        } catch (Exception e) {

        }
    }


    /**
     * 构建待发送的文本消息
     */
    public static TextMessage buildForSend(String content, UserEntity sender, ChatSession readOnlySesion) {
        TextMessage message = new TextMessage();
        // Timestamps are whole Unix seconds, e.g. 5,000,999 ms gives 5000.
        int time = (int) (System.currentTimeMillis() / 1000);

        message.setFromId(sender.getImId());

        message.setToId(readOnlySesion.getImId());
        message.setUpdated(time);
        message.setCreated(time);

        message.setDisplayType(1);

        // Session type 2 maps to message type 17; every other session type maps to 1.
        message.setMsgType(readOnlySesion.getType() == 2 ? 17 : 1);

        message.setStatus(1);

        message.setContent(content);
        message.buildSessionKey(true);

        return message;
    }

    /**
     * 通过服务端获取的message
     */
    public static TextMessage parseFromNet(MessageEntity entity) {
        TextMessage textMessage = new TextMessage(entity);
        textMessage.setStatus(3);
        textMessage.setDisplayType(1);
        return textMessage;
    }

    /**
     * 从db中读取的消息
     */
    public static TextMessage parseFromDB(MessageEntity entity) {
        // Rejects any entity whose display type is not 1 with a RuntimeException rather than
        // converting it.
        if (entity.getDisplayType() != 1) {
            throw new RuntimeException("#TextMessage# parseFromDB,not SHOW_TEXT_TYPE");
        }
        return new TextMessage(entity);
    }

    @Override
    public String getSummary(boolean withName) {
        // Ignores withName: the summary is the unwrapped content with its line breaks normalized.
        return TextContent.parseContent(getContent(), true);
    }

    public static boolean isReminder(TextMessage messageEntity, int localId) {
        TextContent textContent = messageEntity.getTextContent();
        if (textContent == null) {
            return false;
        }

        int[] imId = textContent.getAt_imid();

        // True when the mention list holds the given imid or 0, which counts as mentioning
        // everyone; content that fails to parse returns false.
        return ArrayUtils.contains(imId, localId) || ArrayUtils.contains(imId, 0);
    }

    public static boolean isReminderMe(TextMessage messageEntity) {
        return isReminder(messageEntity, IMLoginManager.instance().getIMId());
    }

    public static boolean isReminderNew(TextMessage messageEntity, int localId) {
        TextContent textContent = messageEntity.getTextContent();
        if (textContent == null) {
            return false;
        }
        int[] imId = textContent.getAt_imid();
        // Unlike isReminder, an entry of 0 does not count here; only the exact imid matches.
        return ArrayUtils.contains(imId, localId);
    }

    public static boolean isReminderMew(TextMessage messageEntity) {
        return isReminderNew(messageEntity, IMLoginManager.instance().getIMId());
    }

    public static boolean updateRemindMe(TextContent textContent) {
        boolean changed = false;
        boolean clear = false;
        ChatSession session = IMLoginManager.instance().getLoginInfo();
        int[] imId = textContent.getAt_imid();

        if (session != null && ArrayUtils.contains(imId, session.getImId())) {
            clear = true;
        }

        if (clear) {
            if(!textContent.getContent().contains("@" + IMLoginManager.instance().getLoginInfo().getMainName())){
                int[] at_imid1 = ArrayUtils.removeValue(imId, session.getImId());
                if (at_imid1.length == 0) {
                    textContent.setAt_imid(null);
                } else {
                    textContent.setAt_imid(at_imid1);
                }
                if (at_imid1.length != imId.length) {
                    changed = true;
                }
            }

        }

        return changed;
    }

    @Override
    public MessageType getRenderType(boolean self) {
        // The reference check comes before the GIF check, so a reply that is also a GIF emoji
        // renders as a reference.
        return isReference() ? (self ? MessageType.MESSAGE_TYPE_MINE_REFERENCE : MessageType.MESSAGE_TYPE_OTHER_REFERENCE) :
                isGIfEmo() ? (self ? MessageType.MESSAGE_TYPE_MINE_GIF : MessageType.MESSAGE_TYPE_OTHER_GIF) :
                        ((self ? MessageType.MESSAGE_TYPE_MINE_TEXT : MessageType.MESSAGE_TYPE_OTHER_TEXT));
    }

    public TextContent getTextContent() {
        // Reparses when the cache was collected or the content has changed since it was built;
        // TextUtils.equals lets null content match a cache built from null.
        synchronized (this) {
            Cache cache = refCache != null ? refCache.get() : null;
            if (cache == null || !TextUtils.equals(content, cache.content)) {
                cache = new Cache(content);
                refCache = new WeakReference<>(cache);
            }

            return cache.textContent;
        }
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public boolean isReference() {
        return getTextContent() instanceof TextRefContent;
    }

    @Override
    public MessageEntity copyForForward(UserEntity u) {
        MessageEntity msg = new TextMessage();
        int time = (int) (System.currentTimeMillis() / 1000);
        msg.setFromId(u.getImId());
        msg.setUpdated(time);
        msg.setCreated(time);
        msg.setDisplayType(1);
        msg.setStatus(1);
        String oriContent = getContent();
        TextContent textContent = null;
        try {
            JSONObject json = new JSONObject(oriContent);
            // Only JSON with both content and name is copied as a TextContent with the name
            // swapped; anything else, including plain text, becomes the content of a new
            // TextContent.
            if (json.has("content") && json.has("name")) {
                textContent = new Gson().fromJson(oriContent, TextContent.class);
                textContent.setName(u.getMainName());
            }
        } catch (JSONException e) {
        }
        if (textContent == null) {
            textContent = new TextContent(u.getMainName(), oriContent);
        }
        msg.setContent(new Gson().toJson(textContent));
        msg.buildSessionKey(true);
        return msg;
    }

    @Override
    public String getMessageDisplay() {
        return content;
    }

    @Override
    public byte[] getSendContent() {
        try {
            // Encrypts, then returns UTF-8 bytes; the method returns null only if UTF-8 is
            // reported as unsupported.
            String sb = new String(Security.getInstance().EncryptMsg(content));
            return sb.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Pairs the content string with its parsed form so getTextContent can tell when the cache is
     * stale.
     */
    static class Cache {
        public final String content;
        public final TextContent textContent;

        public Cache(String content) {
            this.content = content;
            this.textContent = TextRefContent.from(content);
        }
    }
}
