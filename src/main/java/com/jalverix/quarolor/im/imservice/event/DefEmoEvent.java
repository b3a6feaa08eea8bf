/*
 * Mutable event tagged by a type number that carries one of three payloads: an emoticon bean, a
 * message string or a list of ids. Each constructor sets only its own payload and leaves the other
 * two null.
 */
package com.jalverix.quarolor.im.imservice.event;

import com.jalverix.quarolor.im.bean.TEmoBean;

import java.util.List;

/**
 * 包含表情包
 * 包含单个表情
 * 包含表情包内的所有消息
 */


public class DefEmoEvent {
    public TEmoBean emoBean;
    public String message;
    public List<String> ids;
    public int type;

    public DefEmoEvent(int type, TEmoBean emoBean) {
        this.type = type;
        this.emoBean = emoBean;
    }

    public DefEmoEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public DefEmoEvent(int type, List<String> ids) {
        this.type = type;
        this.ids = ids;
    }

    public TEmoBean getEmoBean() {
        return emoBean;
    }

    public List<String> getIds() {
        return ids;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters do not clear the other payloads, so after calling them more than one payload can be
     * non-null at once.
     */
    public void setEmoBean(TEmoBean emoBean) {
        this.emoBean = emoBean;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(int type) {
        this.type = type;
    }
}
