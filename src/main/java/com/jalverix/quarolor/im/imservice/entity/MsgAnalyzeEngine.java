package com.jalverix.quarolor.im.imservice.entity;

import android.text.TextUtils;

import com.quarolor.data.entity.MessageEntity;

import org.json.JSONObject;

/**
 * Turns a message read off the wire (content already decrypted) into its typed subclass, by
 * what the content holds: voice messages by their message type; an image between the image
 * markers; JSON with "exttyp" by that extension type; JSON with "cmd_type" is a customer-service
 * system message; JSON with "type" is a group notice (type 6 a group announcement); anything else
 * is text. A message that fails to parse as its type is kept as text.
 */
public class MsgAnalyzeEngine {

    public static final String IMAGE_START = "&$#@~^@[{:";
    public static final String IMAGE_END = ":}]&$~@#@";

    public static boolean isSingleImage(String text) {
        return text.startsWith(IMAGE_START) && text.endsWith(IMAGE_END)
                && text.indexOf(IMAGE_START, IMAGE_START.length()) < 0;
    }

    public static MessageEntity analyzeMessage(MessageEntity msg) {
        try {
            int msgType = msg.getMsgType();
            // 2 and 18 are single and group voice messages.
            if (msgType == 2 || msgType == 18) {
                return AudioMessage.parseFromNet(msg);
            }
            String content = msg.getContent();
            if (TextUtils.isEmpty(content)) {
                return TextMessage.parseFromNet(msg);
            }
            String trimmed = content.trim();
            if (!trimmed.startsWith("{")) {
                if (trimmed.contains(IMAGE_START)) {
                    return isSingleImage(trimmed) ? ImageMessage.parseFromNet(msg) : MixMessage.parseFromNet(msg);
                }
                return TextMessage.parseFromNet(msg);
            }
            JSONObject json = new JSONObject(trimmed);
            if (json.has("exttyp")) {
                switch (json.optInt("exttyp")) {
                    case 10:
                        return FileMessage.parseFromNet(msg);
                    case 11:
                        return CardMessage.parseFromNet(msg);
                    case 15:
                        return ReceiptMessage.parseFromNet(msg);
                    case 16:
                        return VideoMessage.parseFromNet(msg);
                    case 17:
                        return PositionMessage.parseFromNet(msg);
                    case 18:
                        return OAForwardMessage.parseFromNet(msg);
                    case 19:
                        return WebPageUrlMessage.parseFromNet(msg);
                    case 20:
                        return CallMessage.parseFromNet(msg);
                    case 21:
                        return MultiMessage.parseFromNet(msg);
                    case 22:
                        return ConferenceMessage.parseFromNet(msg);
                    case 23:
                        return AlertMessage.parseFromNet(msg);
                    case 25:
                        return CsVideoMessage.parseFromNet(msg);
                    case 24:
                    default:
                        return TextMessage.parseFromNet(msg);
                }
            }
            if (json.has("cmd_type")) {
                return SystemMessage.parseFromNet(msg, trimmed);
            }
            if (json.has("type")) {
                if (json.optInt("type") == 6) {
                    return AnnouncementMessage.parseFromNet(msg);
                }
                return NotifyMessage.parseFromNet(msg, json.optInt("type") == 99 ? 99 : 11);
            }
            String inner = json.optString("content");
            if (inner.contains(IMAGE_START)) {
                if (isSingleImage(inner.trim())) {
                    // An image travels as {"content":"<markers>url<markers>","name":..,"src_id":..,"w_h":..}.
                    msg.setContent(inner.trim());
                    msg.setSrc_id(json.optString("src_id"));
                    return ImageMessage.parseFromNet(msg, json.optString("w_h"));
                }
                return MixMessage.parseFromNet(msg);
            }
            return TextMessage.parseFromNet(msg);
        } catch (Exception e) {
            e.printStackTrace();
            return TextMessage.parseFromNet(msg);
        }
    }
}
