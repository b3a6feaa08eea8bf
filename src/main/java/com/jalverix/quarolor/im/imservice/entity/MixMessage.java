package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.model.Security;
import com.quarolor.data.entity.MessageEntity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text with pictures in it (display type 4), kept as its parts: text and image sub-messages
 * that share this message's header and carry negative ids (-1, -2, ...) so a part can be
 * updated inside its parent row. On the wire it is one text where each picture stands between
 * the image markers; in the database the content is the list of parts.
 */
public class MixMessage extends MessageEntity implements Serializable {

    public List<MessageEntity> msgList = new ArrayList<>();

    public MixMessage() {
        setDisplayType(4);
    }

    /** A mix with entity's header fields and no parts yet. */
    public MixMessage(MessageEntity entity) {
        copyHeader(entity, this);
        setContent(entity.getContent());
        setDisplayType(4);
    }

    /** A mix of the given parts; the first one gives the header. */
    public MixMessage(List<MessageEntity> parts) {
        this(parts.get(0));
        setMsgList(parts);
    }

    public static void copyHeader(MessageEntity from, MessageEntity to) {
        to.setId(from.getId());
        to.setMsgId(from.getMsgId());
        to.setFromId(from.getFromId());
        to.setToId(from.getToId());
        to.setSessionKey(from.getSessionKey());
        to.setMsgType(from.getMsgType());
        to.setStatus(from.getStatus());
        to.setCreated(from.getCreated());
        to.setUpdated(from.getUpdated());
    }

    /**
     * Splits the received text at the image markers into text and image parts.
     */
    public static MixMessage parseFromNet(MessageEntity entity) throws JSONException {
        MixMessage mix = new MixMessage(entity);
        mix.setStatus(3);
        String raw = entity.getContent().trim();
        String text = raw;
        String name = "";
        if (raw.startsWith("{")) {
            JSONObject json = new JSONObject(raw);
            text = json.optString("content");
            name = json.optString("name");
        }
        List<MessageEntity> parts = new ArrayList<>();
        String start = MsgAnalyzeEngine.IMAGE_START;
        String end = MsgAnalyzeEngine.IMAGE_END;
        int index = 0;
        while (index < text.length()) {
            int open = text.indexOf(start, index);
            if (open < 0) {
                parts.add(mix.textPart(text.substring(index), name, parts.size()));
                break;
            }
            if (open > index) {
                parts.add(mix.textPart(text.substring(index, open), name, parts.size()));
            }
            int close = text.indexOf(end, open + start.length());
            if (close < 0) {
                parts.add(mix.textPart(text.substring(open), name, parts.size()));
                break;
            }
            MessageEntity imageBase = new MessageEntity();
            copyHeader(mix, imageBase);
            imageBase.setContent(text.substring(open, close + end.length()));
            ImageMessage image = ImageMessage.parseFromNet(imageBase);
            image.setId((long) -(parts.size() + 1));
            parts.add(image);
            index = close + end.length();
        }
        mix.setMsgList(parts);
        return mix;
    }

    public TextMessage textPart(String text, String name, int position) {
        MessageEntity base = new MessageEntity();
        copyHeader(this, base);
        JSONObject json = new JSONObject();
        try {
            json.put("content", text);
            json.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        base.setContent(json.toString());
        TextMessage part = TextMessage.parseFromNet(base);
        part.setId((long) -(position + 1));
        return part;
    }

    /** Rebuilds the parts from the stored list. */
    public static MixMessage parseFromDB(MessageEntity entity) throws JSONException {
        if (entity.getDisplayType() != 4) {
            throw new RuntimeException("#MixMessage# parseFromDB,not SHOW_MIX_TEXT");
        }
        MixMessage mix = new MixMessage(entity);
        JSONArray array = new JSONArray(entity.getContent());
        List<MessageEntity> parts = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            MessageEntity base = new MessageEntity();
            copyHeader(mix, base);
            base.setId(item.optLong("id", -(i + 1)));
            base.setDisplayType(item.optInt("displayType"));
            base.setContent(item.optString("content"));
            if (base.getDisplayType() == 2) {
                parts.add(ImageMessage.parseFromDB(base));
            } else {
                base.setDisplayType(1);
                parts.add(TextMessage.parseFromDB(base));
            }
        }
        mix.setMsgList(parts);
        return mix;
    }

    public List<MessageEntity> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MessageEntity> msgList) {
        this.msgList = msgList == null ? new ArrayList<MessageEntity>() : msgList;
        this.content = getContent();
    }

    /** The parts as stored: [{"id":-1,"displayType":1,"content":..},..]. */
    @Override
    public String getContent() {
        if (msgList == null || msgList.isEmpty()) {
            return content;
        }
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < msgList.size(); i++) {
                MessageEntity part = msgList.get(i);
                JSONObject item = new JSONObject();
                item.put("id", part.getId() == null ? -(i + 1) : part.getId());
                item.put("displayType", part.getDisplayType());
                item.put("content", part.getContent());
                array.put(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * The text as sent: the parts joined, each picture between the image markers, wrapped as
     * {"content":..,"name":..}.
     */
    public String getMixContent() {
        StringBuilder text = new StringBuilder();
        for (MessageEntity part : msgList) {
            if (part instanceof ImageMessage) {
                text.append(MsgAnalyzeEngine.IMAGE_START).append(((ImageMessage) part).getUrl()).append(MsgAnalyzeEngine.IMAGE_END);
            } else {
                text.append(TextContent.parseContent(part.getContent(), false));
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("content", text.toString());
            if (IMLoginManager.instance().getLoginInfo() != null) {
                json.put("name", IMLoginManager.instance().getLoginInfo().getMainName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public byte[] getSendContent() {
        try {
            return new String(Security.getInstance().EncryptMsg(getMixContent())).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getMessageDisplay() {
        StringBuilder display = new StringBuilder();
        for (MessageEntity part : msgList) {
            display.append(part instanceof ImageMessage ? "[图片]" : TextContent.parseContent(part.getContent(), true));
        }
        return display.toString();
    }
}
