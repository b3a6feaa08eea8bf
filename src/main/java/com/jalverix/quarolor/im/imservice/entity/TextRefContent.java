/*
 * Extends the text body with reply metadata so a message can quote an earlier one. The constructor
 * fills the reply fields from the quoted MessageEntity, preferring the sender name found in
 * UserCache. from(String) is the parser that TextMessage's cache calls: exttyp 24 selects this
 * class, and anything else selects plain TextContent.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.google.gson.Gson;
import com.quarolor.data.entity.MessageEntity;

import app.session.proto.ChatSession;
import app.chat.export.FavoriteMessageUtils;
import app.contact.db.UserCache;
import app.util.json.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TextRefContent extends TextContent {
    /**
     * Stored as the string "24", so Gson writes it as text; from(String) reads it back with
     * optInt, which accepts numeric strings.
     */
    public String exttyp = String.valueOf(24);
    public String reply_msgid;
    public String reply_imid;
    public String reply_summary;
    public String reply_name;

    public TextRefContent(String name, String content, MessageEntity refMsg) {
        super(name, content);
        int imId = refMsg.getFromId();
        ChatSession session = UserCache.getInstance().findUserAnywhere(imId);
        reply_imid = String.valueOf(imId);
        reply_name = session != null ? session.getMainName() : FavoriteMessageUtils.getSenderName(refMsg);
        reply_msgid = String.valueOf(refMsg.getMsgId());
        reply_summary = refMsg.getSummary(true);

        // Caps the quoted summary at 50 chars, e.g. a 120-char summary keeps only its first 50.
        if(reply_summary.length() > 50){
            reply_summary = reply_summary.substring(0, 50);
        }

    }

    public static TextContent from(String name, String content, MessageEntity refMsg) {
        // A null refMsg gives a plain TextContent, so callers need not branch on whether they are
        // replying.
        return refMsg == null ? new TextContent(name, content) : new TextRefContent(name, content, refMsg);
    }

    public String getReply_msgid() {
        return reply_msgid;
    }

    /**
     * Returns -1 when reply_msgid is null or not an integer.
     */
    public int getIntReplyMsgId() {
        int ret = -1;
        try {
            ret = Integer.parseInt(reply_msgid);
        } catch (Exception e) {

        }
        return ret;
    }

    public String getReply_imid() {
        return reply_imid;
    }

    public String getReply_summary() {
        return reply_summary;
    }

    public String getReply_name() {
        return reply_name;
    }

    public static TextContent from(String content) {
        JSONObject jsonObject = JsonUtils.parseJson(content);

        if (jsonObject != null) {
            try {
                // Dispatches on exttyp: 24 gives a TextRefContent, and any other value or a
                // missing exttyp gives a plain TextContent; content that does not parse returns
                // null.
                if (jsonObject.optInt("exttyp") == 24) {
                    return new Gson().fromJson(content, TextRefContent.class);
                } else {
                    return new Gson().fromJson(content, TextContent.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @Override
    public String toString() {
        // Like the parent, writes only name and content and leaves the reply fields out.
        JSONObject object = new JSONObject();
        try {
            object.put("name", getName());
            object.put("content", getContent());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }
}
